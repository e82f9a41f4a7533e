/*
 * Builds TLS socket factories paired with the X509 trust manager they were built with.
 * buildSslConfig loads optional client keys from a BKS stream and optional server certificates
 * from X.509 streams, picks a trust manager, and initialises a TLS SSLContext. defaultSslConfig
 * passes nothing, so it offers no client key and uses the platform's system trust manager. Loading
 * failures are printed and turn into null, which falls back to those defaults, while a missing TLS
 * algorithm or a failed context init throws AssertionError.
 */
package com.zalnora.online.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtil {
    /**
     * Computed once when the class loads and reused whenever no other trust manager is chosen.
     */
    public static X509TrustManager defaultTrustManager = systemTrustManager();
    public static HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static SslConfig defaultSslConfig() {
        // The three nulls fill trustManager, keyFile and keyPassword; trustFiles is then an empty
        // array, which loadTrustManagers turns into null.
        return buildSslConfig(null, null, null);
    }

    // 系统默认的证书校验
    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's system certificate store; any
            // failure here becomes an AssertionError at class load.
            trustManagerFactory.init((KeyStore) null);
            return findX509TrustManager(trustManagerFactory.getTrustManagers());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static SslConfig buildSslConfig(X509TrustManager trustManager, InputStream keyFile, String keyPassword, InputStream... trustFiles) {
        SslConfig config = new SslConfig();

        try {
            KeyManager[] keyManagers = loadKeyManagers(keyFile, keyPassword);
            TrustManager[] trustManagers = loadTrustManagers(trustFiles);

            X509TrustManager realTrustManager;
            // Order of choice: an explicit trustManager, then the first X509 one built from
            // trustFiles, then defaultTrustManager.
            if (trustManager != null) {
                realTrustManager = trustManager;
            } else if (trustManagers != null) {
                realTrustManager = findX509TrustManager(trustManagers);
            } else{
                realTrustManager = defaultTrustManager;
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; the null SecureRandom lets
            // the provider choose its default source.
            sslContext.init(keyManagers, new TrustManager[]{realTrustManager}, null);

            config.socketFactory = sslContext.getSocketFactory();
            // Returning the trust manager with the factory gives callers the exact manager the
            // factory was built with.
            config.trustManager = realTrustManager;

            return config;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager)trustManager;
            }
        }
        return null;
    }

    private static KeyManager[] loadKeyManagers(InputStream file, String password) {
        // Both the stream and the password are needed, and the one password opens both the
        // keystore and the keys inside it.
        if (file == null || password == null) { return null; }
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(file, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static TrustManager[] loadTrustManagers(InputStream... files) {
        if (files == null || files.length <= 0) { return null; }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore serverKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            serverKeyStore.load(null);

            int index = 0;
            for (InputStream file : files) {
                // Each certificate is stored under its position as alias, "0", "1" and so on, and
                // its stream is closed once read.
                serverKeyStore.setCertificateEntry(Integer.toString(index ++), factory.generateCertificate(file));
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(serverKeyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class SslConfig {

        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
