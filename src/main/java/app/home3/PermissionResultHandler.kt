/*
 * Permission callback for the dashboard: a granted result goes on to request location permission,
 * while false or null stops.
 */
package app.home3

import androidx.activity.result.ActivityResultCallback

class PermissionResultHandler(
	private val fragment: DashboardFragment
): ActivityResultCallback<Any?> {
	override fun onActivityResult(result: Any?) {
		with(fragment) {
			val isGranted = result as Boolean?
			if (isGranted == true) {
				requestLocationPermission()
			}
		}
	}
}
