/*
 * Function object that hands its GeoFragment to each WeatherCardRenderer's renderDrawer call.
 */
package app.home

import app.events.WeatherCardRenderer

class CallbackLambda(
    private val fragment: GeoFragment,
) : (WeatherCardRenderer) -> Unit {

    override fun invoke(callback: WeatherCardRenderer) {
        callback.renderDrawer(fragment)
    }
}
