package app.directions.annotation;

import android.util.LruCache;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class RouteCache{
    public static final ArrayList routeList = new ArrayList<>();
    /**
     * At most 3 entries are kept; adding a fourth evicts the least recently used one.
     */
    public static final LruCache<DirectionsRoute, zk.d_2> routeCache = new LruCache<>(3);
    public static final Object cacheLock  = new Object();


    /**
     * Keys on each element's d. A later element with an equal key replaces the earlier one.
     */
    public static void cacheRoutes(List<zk.d_2> list) {
        Object lock = RouteCache.cacheLock;
        synchronized(lock){
            for (zk.d_2 route : list){
                routeCache.put(route.d, route);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
