/*
 * Generic result callback: kind 0 follows a granted permission on the dashboard with the Bluetooth
 * scan request, and other kinds open the wallpaper preview after a successful activity result.
 */
package app.home3

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment
import java.io.File

class FragmentResultHandler<T>(
	private val fragment: Fragment,
	private val kind: Int
): ActivityResultCallback<T> {
	override fun onActivityResult(result: T) {
		when (kind) {
			0 -> {
				val target = fragment as DashboardFragment
				// Null and false both skip the follow-up request.
				val wasGranted = result as Boolean?
				if (wasGranted == true) {
					target.requestBluetoothScanPermission()
				}
			}
			else -> {
				val target = fragment as PropertySpaceCreateFragment
				val activityResult = result as ActivityResult
				if (activityResult.resultCode == Activity.RESULT_OK) {
					// Show Wallpaper in Preview fragment.
					val wallpaperFilePath = target.wallpaperFilePath
					var wallpaperUri = Uri.fromFile(File(wallpaperFilePath)).toString()
					// The preview receives the wallpaper file URI and the screen id to return to
					// on save.
					val b = bundleOf(
						"WALLPAPER_URI" to wallpaperUri,
						"ON_SAVE_DESTINATION_ID" to R.id.propertySpaceCreateFragment
					)
					target.navController.value.navigate(
						R.id.action_spaceCreateFragment_to_wallpaperPreviewFragment, b, null
					)

				}
			}
		}
	}
}
