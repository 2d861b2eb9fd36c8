package app.map.adapters

import app.ui.bindings.EventSource
import com.mapbox.bindgen.Expected
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueryFeaturesCallback
import com.mapbox.maps.plugin.locationcomponent.PuckLocatedAtPointListener
import content.ContentGroup
import listeners.ListenerQueue

/**
 * Each member casts callback to a different type, so a given instance serves only the interfaces
 * its callback actually implements.
 */
internal class LocationCallbackAdapter(private val callback: Any) : Curve, ListenerQueue.Event, QueryFeaturesCallback {
    override fun transform(i: Double): Double {
        val curveParams = callback as CurveParams
        // The input is clamped to [min, max] before inputCurve sees it. The result is not clamped.
        return curveParams.inputCurve.transform(i.coerceIn(curveParams.min, curveParams.max))
    }

    @Override
    override fun invoke(obj: Any?) {
        val group = callback as ContentGroup
        (obj as EventSource.Listener).onContentGroup(group)
    }

    @Override
    override fun run(expected: Expected<String, List<QueriedFeature>>) {
        // The puck is at the point when the query found at least one of its features; an error
        // counts as not found.
        (callback as PuckLocatedAtPointListener).onResult(expected.value?.isNotEmpty() == true)
    }
}
