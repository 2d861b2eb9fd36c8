package app.sytarix.listeners

import com.mapbox.bindgen.Expected
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import app.callbacks2.MultiCallbackAdapter
import app.consumer.ResultConsumer
import app.state.ExpectedFoldAdapter

/**
 * Listener for route expected result callbacks from the Navigation SDK.
 * Folds the expected result into success and error callbacks.
 */
class RouteGuidanceExpectedListener(
    private val fragment: RouteGuidanceFragment
) : ResultConsumer<Expected<*, *>> {

    override fun onResult(expected: Expected<*, *>) {
        // Mapbox's Expected.fold takes the error handler first and the value handler second.
        // Exactly one of them runs for a given result.
        expected.fold(
            ExpectedFoldAdapter(fragment, 2),
            MultiCallbackAdapter(fragment)
        )
    }
}
