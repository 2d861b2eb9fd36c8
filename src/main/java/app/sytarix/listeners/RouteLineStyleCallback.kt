/*
 * Consumer bound to one style that initializes the fragment's route-line layers on that style,
 * then hands a successful value to RouteLineValueConsumer; an error result is ignored after
 * initialization.
 */
package app.sytarix.listeners

import com.mapbox.bindgen.Expected
import com.mapbox.maps.Style
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment

import consumer.NavigationConsumer
import routeline.RouteLineValueConsumer

class RouteLineStyleCallback(
    val fragment: RouteGuidanceFragment,
    val style: Style
) : NavigationConsumer<Expected<Any, Any>> {

    override fun accept(value: Expected<Any, Any>) {
        val routeLineView = fragment.routeLineView
        routeLineView.initializeLayers(style)
        value.onValue(RouteLineValueConsumer(routeLineView, style))
    }
}
