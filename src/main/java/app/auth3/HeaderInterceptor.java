/*
 * Rewrites every outgoing OkHttp request so it asks for JSON and carries the JVM's http.agent
 * property as its User-Agent, then hands the rebuilt request down the chain.
 */
package app.auth3;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class HeaderInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String property = System.getProperty("http.agent");
        // An unset property becomes an empty User-Agent, because OkHttp's header() rejects a null
        // value.
        if (property == null) {
            property = "";
        }
        Request.Builder builder = chain.request().newBuilder();
        builder.header("Accept", "application/json");
        builder.header("User-Agent", property);
        return chain.proceed(builder.build());
    }
}
