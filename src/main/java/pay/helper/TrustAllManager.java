/*
 * X509 trust manager that passes client and server chain checks to the platform default trust
 * manager, looked up from TrustManagerFactory on each call. A rejected chain's
 * CertificateException is rethrown unchanged, even though the overriding methods declare no
 * checked exception. getAcceptedIssuers reports an empty array.
 */
package pay.helper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    public static TrustManager[] trustManagers;
    public static final X509Certificate[] NO_ISSUERS = new X509Certificate[0];

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        try {
            platformTrustManager().checkClientTrusted(x509Certificates, s);
        } catch (CertificateException e) {
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        try {
            platformTrustManager().checkServerTrusted(x509Certificates, s);
        } catch (CertificateException e) {
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory yields no X509 manager; factory setup errors are wrapped
        // in the catch above instead.
        throw new CertificateException("No X509TrustManager available");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return NO_ISSUERS;
    }
}
