/*
 * Rebuilds BoundingBoxRadii from a Bundle, and turns a route parse error string into an empty list
 * after logging it.
 */
package app.ui.bindings

import android.os.Bundle
import com.mapbox.bindgen.Expected
import navlogging.NavigationLogger

class NavigationRouteParser : Bundleable.Creator<Bundleable>, Expected.Transformer<String, List<Any?>> {

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Both radii default to 1 when their keys are absent.
        return BoundingBoxRadii(
            bundle
                .getFloat(
                    BoundingBoxRadii.CVUserPreferenceskkMinBoundingBoxRadiusAroundCoordinates,
                    1f
                ),
            bundle
                .getFloat(
                    BoundingBoxRadii.CVUserPreferenceskkMinBoundingBoxRadiusAroundOrigin,
                    1f
                )
        )
    }

    override fun invoke(error: String): List<Any?> {
        NavigationLogger.logError("NavigationRoute", "Failed to parse a route. Reason: $error")
        // An empty list lets the caller carry on with no routes instead of failing.
        return emptyList()
    }
}
