/*
 * Turns each RouteProgress update into a RoutesProgressData snapshot of the main route and every
 * alternative, stores it as state, and resumes at most one waiting coroutine. A waiter stores
 * itself in continuation; the next onRouteProgress clears that field and then resumes it with the
 * snapshot, so each registration receives exactly one update.
 */
package app.maps;

import app.navigation.RouteProgressListener;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import coroutines.ResumableContinuation;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;
import listeners.RouteProgressData;
import listeners.RoutesProgressData;
import navigation.tracking.LegProgress;
import navigation.tracking.RouteProgress;
import routes.LegProgressState;

public final class RouteStateCollector implements RouteProgressListener {
    /**
     * Latest snapshot; null until the first progress update arrives.
     */
    public RoutesProgressData state;
    /**
     * Fallback source; only its legIndex of 0 is read, when the progress has no leg.
     */
    public final RouteProgressData emptyState = new RouteProgressData(0, 0, null);

    public ResumableContinuation<? super RoutesProgressData> continuation;

    public RouteStateCollector() {
    }

    @Override
    public final void onRouteProgress(RouteProgress routeProgress) {
        LegProgress legProgress = routeProgress.legProgress;
        Integer legIndex;
        if (legProgress == null) {
            legIndex = null;
        } else {
            legIndex = legProgress.legIndex;
        }
        // With no leg progress the leg index falls back to 0, while the leg geometry index stays
        // null.
        int currentLegIndex = legIndex == null ? this.emptyState.legIndex : legIndex;
        Integer legGeometryIndex;
        if (legProgress == null) {
            legGeometryIndex = null;
        } else {
            legGeometryIndex = legProgress.legGeometryIndex;
        }
        RouteProgressData current = new RouteProgressData(currentLegIndex, routeProgress.routeGeometryIndex, legGeometryIndex);

        // An entry set is a collection, so its real size, not the default of 10, sizes the map.
        Iterable<Map.Entry<String, LegProgressState>> entries = routeProgress.alternatives.entrySet();
        // Presize the map, never below 16 buckets
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        LinkedHashMap<String, RouteProgressData> linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<String, LegProgressState> entry : entries) {
            String key = entry.getKey();
            // Each alternative copies its leg, route geometry and leg geometry indices and keeps
            // its map key, in iteration order.
            RouteProgressData alternative = new RouteProgressData(entry.getValue().legIndex, entry.getValue().routeGeometryIndex, entry.getValue().legGeometryIndex);

            linkedHashMap.put(key, alternative);
        }

        RoutesProgressData result = new RoutesProgressData(current, linkedHashMap);
        Continuation continuation = this.continuation;
        // Cleared and the state set before resuming, so a later update never resumes the same
        // continuation twice, and a waiter resumed at once reads this state and may register again.
        this.continuation = null;
        this.state = result;
        if (continuation != null) {
            // Wake the coroutine waiting for the next progress update
            continuation.resumeWith(result);
        }
    }
}
