/*
 * Shows a space's wallpaper: values held in wallpaperViewModel take precedence over those from the
 * given domain object. A file path is loaded with Glide, a resource ID is set directly, and a
 * default blue drawable covers every other case.
 */
package app.property.callbacks

import android.net.Uri
import app.alerts.PropertyWallpaperDomain
import com.bumptech.glide.Glide
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment

class WallpaperBinder(val fragment: PropertySpaceSettingsFragment) : Function1<PropertyWallpaperDomain?, Unit> {
  override fun invoke(p1: PropertyWallpaperDomain?) {
    val wallpaperImage = fragment.binding.wallpaperImage

    val wallpaperFilePath = fragment.wallpaperViewModel.filePath ?: p1?.wallpaperFilePath
    val wallpaperResourceId = fragment.wallpaperViewModel.resourceId ?: p1?.wallpaperResourceId

    // The path is used only when the view model holds no resource ID, so a resource chosen there
    // overrides even a view-model path, while a domain path wins over a domain resource ID.
    if (wallpaperFilePath != null && fragment.wallpaperViewModel.resourceId == null) {
      val imageUri = Uri.parse(wallpaperFilePath)
      Glide.with(fragment).load(imageUri).into(wallpaperImage)
    } else if (wallpaperResourceId != null) {
      wallpaperImage.setImageResource(wallpaperResourceId)
    } else {
      // This branch is reached when neither source supplies a path or resource, including a null
      // p1 with empty view-model values.
      wallpaperImage.setImageResource(R.drawable.default_wallpaper_blue)
    }
  }
}
