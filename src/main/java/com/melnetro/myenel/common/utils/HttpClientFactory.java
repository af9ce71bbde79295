/*
 * Builds an OkHttp client that takes its TLS sockets from a TLSv1.2 SSLContext set up with the
 * platform's default trust managers and wrapped in TlsSocketFactory. The first of those trust
 * managers also goes to OkHttp, so certificate checks match the socket factory. The spec list
 * allows a MODERN_TLS spec limited to TLS 1.2, then COMPATIBLE_TLS, then CLEARTEXT, which permits
 * plain http URLs. Each call creates a new client with no cache, redirect following, retry on
 * connection failure, and 5-second connect, write and read timeouts.
 */
package com.melnetro.myenel.common.utils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class HttpClientFactory {

    public static OkHttpClient createHttpClient() {
        try {
            // Use the platform's default trust store to validate certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());

            // Create an ssl socket factory with the default trust managers

            final SSLSocketFactory sslSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();

            ArrayList<ConnectionSpec> specs = new ArrayList<>();
            specs.add(spec);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);

            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cache(null)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .connectionSpecs(specs)
                    .build();
        } catch (Exception e) {
            // Any setup failure, such as an unavailable algorithm, is rethrown unchecked, so
            // callers get a RuntimeException instead of a client.
            throw new RuntimeException(e);
        }
    }

}
