/*
 * Adapter that lets a weather card renderer draw itself into the dashboard fragment.
 */
package app.home3

import app.events.WeatherCardRenderer

class FragmentActionLambda(
	private val fragment: DashboardFragment
): (WeatherCardRenderer) -> Unit {
	override fun invoke(renderer: WeatherCardRenderer) {
		renderer.render(fragment)
	}
}
