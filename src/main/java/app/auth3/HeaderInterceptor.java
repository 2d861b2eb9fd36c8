package app.auth3;

import http.HttpRequest;
import http.HttpResponse;
import http.RequestInterceptor;
import httpchain.InterceptorChain;

import java.io.IOException;

/**
 * Adds a JSON Accept header and the platform User-Agent to each request.
 */
public final class HeaderInterceptor implements RequestInterceptor {
    @Override // http.RequestInterceptor
    public final HttpResponse intercept(InterceptorChain chain) throws IOException {
        String property = System.getProperty("http.agent");
        // With no http.agent property, User-Agent is still sent, but empty.
        if (property == null) {
            property = "";
        }
        HttpRequest.Builder builder = chain.request.newBuilder();
        builder.header("Accept", "application/json");
        builder.header("User-Agent", property);
        return chain.proceed(builder.build());
    }
}
