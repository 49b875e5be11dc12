/*
 * A hostname verifier that hands every check to HttpsURLConnection's default verifier, so it
 * accepts exactly the hosts the platform default accepts.
 */
package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的Hostname验证
 */

public final class TrustAllHostnameVerifier implements HostnameVerifier {
  @Override
  public final boolean verify(String hostname, SSLSession session) {
    // The default verifier is looked up again on each call.
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
