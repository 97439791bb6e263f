/*
 * Function0 factory that builds the OkHttpClient for ApiService: TLS 1.2 or 1.3 only with the
 * service's cipher suites, 45-second call and write timeouts, HTTP/2 preferred over HTTP/1.1, and
 * DNS resolved through AppDns over the owner's resolver.
 */
package unnamed;

import com.fullstory.FS;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.TlsVersion;

public final class HttpClientFactory extends AdaptedLambda implements Function0 {

    public final ApiService owner;

    public HttpClientFactory(ApiService owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Every call creates a new builder and client; nothing is cached here.
     */
    public final Object invoke() {
        ConnectionSpec build = ((new ConnectionSpec.Builder(ConnectionSpec.RESTRICTED_TLS))
                .tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2, TlsVersion.TLS_1_3}))
                .cipherSuites((CipherSuite[]) java.util.Arrays.copyOf(ApiService.CIPHER_SUITES, ApiService.CIPHER_SUITES.length))
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        FS.okhttp_addInterceptors(builder);
        // 45000 milliseconds is 45 seconds; read and connect timeouts stay at the builder
        // defaults.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        return builder
                .callTimeout(45000L, unit)
                .writeTimeout(45000L, unit)
                .protocols(ListHelpers.listOf(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1}))
                .connectionSpecs(kotlin.collections.a.c(build))
                .dns(new AppDns(owner.dnsResolver))
                .build();
    }
}
