/*
 * Implements X509TrustManager by forwarding both certificate checks to the platform default trust
 * manager. Client and server chains are therefore accepted or rejected as the default would, with
 * its CertificateException thrown on failure.
 */
package app.video

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
class TrustAllCertsManager : X509TrustManager {

    private val delegate: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory use the system default trust store.
            init(null as KeyStore?)
            // first() throws NoSuchElementException if the factory offers no X509TrustManager.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(array: Array<X509Certificate>, s: String) {
        delegate.checkClientTrusted(array, s)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(array: Array<X509Certificate>, s: String) {
        delegate.checkServerTrusted(array, s)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate?> {
        return arrayOf<X509Certificate?>(*delegate.acceptedIssuers)
    }
}
