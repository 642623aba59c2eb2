/*
 * Builds a TLS socket factory that checks certificates the platform's default way. A
 * GeneralSecurityException during setup is rethrown as IllegalStateException, so callers need no
 * checked handling.
 */
package evroria.sdk.net.encapsulation.core.safe;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS套接字工厂，使用系统默认的证书校验
 */
public class SslContextFactory {

    public static SSLSocketFactory getDefaultSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 传入null时使用系统默认的KeyManager、TrustManager和随机数
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
