/*
 * Keeps recently inserted NavigationRoutes in a process-wide LRU cache keyed by their
 * DirectionsRoute, and inserts each batch under one shared lock.
 */
package app.directions.annotation;

import android.util.LruCache;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.navigation.base.route.NavigationRoute;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class RouteCache{
    public static final ArrayList routeList = new ArrayList<>();
    /**
     * Holds three entries, so a list of five distinct routes leaves only the last three.
     */
    public static final LruCache<DirectionsRoute, NavigationRoute> routeCache = new LruCache<>(3);
    public static final Object cacheLock  = new Object();


    /**
     * Keys on each element's directionsRoute. A later element with an equal key replaces the earlier one.
     */
    public static void cacheRoutes(List<NavigationRoute> list) {
        Object lock = RouteCache.cacheLock;
        // Holding cacheLock for the whole loop keeps a batch from interleaving with other code
        // that takes the same lock.
        synchronized(lock){
            for (NavigationRoute route : list){
                routeCache.put(route.getDirectionsRoute(), route);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
