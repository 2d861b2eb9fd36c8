/*
 * Adapts a route refresh request into an Expected transformer. It captures the wrapper, route,
 * options, callback, request id and log callback at construction, and when invoked hands all of
 * them, with the incoming value cast to String, to the wrapper's static method c, returning
 * whatever that method returns.
 */
package routing;

import com.mapbox.bindgen.Expected;
import com.mapbox.navigation.route.internal.RouterWrapper;
import com.mapbox.navigator.RouteRefreshOptions;

import callbacks.RouteRefreshCallback;

import navigation.LogCallback;
import com.mapbox.navigation.base.route.NavigationRoute;

public final class RouteRefreshTransformer implements Expected.Transformer {
    public final RouterWrapper wrapper;

    public final NavigationRoute route;

    public final RouteRefreshOptions options;

    public final RouteRefreshCallback callback;

    public final long requestId;

    public final LogCallback listener;

    public RouteRefreshTransformer(RouterWrapper wrapper, NavigationRoute route, RouteRefreshOptions options, RouteRefreshCallback callback, long requestId, LogCallback listener) {
        this.wrapper = wrapper;
        this.route = route;
        this.options = options;
        this.callback = callback;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException if the transformer is applied to a value that is not
        // a String.
        return RouterWrapper.c(this.wrapper, this.route, this.options, this.callback, this.requestId, this.listener, (String) obj);
    }
}
