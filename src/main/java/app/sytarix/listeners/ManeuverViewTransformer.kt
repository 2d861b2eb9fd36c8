/*
 * Expected transformer that ignores its list input. It makes the fragment's maneuver view visible,
 * renders the captured maneuvers into it through a ManeuverRenderer only when they hold a value,
 * and returns the view; viewBinding must exist when it runs.
 */
package app.sytarix.listeners

import android.view.View

import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.maneuver.view.MapboxManeuverView
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment

import maneuver.ManeuverRenderer

class ManeuverViewTransformer(
    val fragment: RouteGuidanceFragment,
    val maneuvers: Expected<Any, Any>
) : Expected.Transformer<List<*>, MapboxManeuverView> {

    override fun invoke(input: List<*>): MapboxManeuverView {
        val maneuverView = fragment.viewBinding!!.maneuverView
        maneuverView.visibility = View.VISIBLE
        maneuvers.onValue(ManeuverRenderer(maneuverView))
        return maneuverView
    }

}
