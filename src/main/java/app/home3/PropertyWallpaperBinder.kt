/*
 * Applies a property wallpaper to the dashboard background, preferring a file path loaded through
 * Glide, then a bundled resource id, then the default blue wallpaper when the model or both fields
 * are null.
 */
package app.home3

import android.net.Uri
import android.widget.ImageView
import app.alerts.PropertyWallpaperDomain
import com.bumptech.glide.Glide
import com.pelrotix.halo.R

class PropertyWallpaperBinder(
	private val fragment: DashboardFragment
): (PropertyWallpaperDomain?) -> Unit {
	override fun invoke(wallpaperModel: PropertyWallpaperDomain?) {
		with(fragment) {
			val binding = fragment.binding
			val wallpaper: ImageView = binding.wallpaper
			val wallpaperFilePath = wallpaperModel?.wallpaperFilePath
			val wallpaperResourceId = wallpaperModel?.wallpaperResourceId
			// A file path wins even when a resource id is also set.
			if (wallpaperFilePath != null) {
				Uri.parse(wallpaperFilePath).let { uri ->
					Glide.with(fragment).load(uri).into(wallpaper)
				}
			} else if (wallpaperResourceId != null) {
				wallpaper.setImageResource(wallpaperResourceId)
			} else {
				wallpaper.setImageResource(R.drawable.default_wallpaper_blue)
			}
		}
	}
}
