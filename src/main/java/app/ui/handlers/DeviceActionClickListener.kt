package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.property.WallpaperPreviewFragment

// `action` selects the fragment type this listener was created for.
class DeviceActionClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Cancel on the wallpaper preview: back to the picker without choosing.
            2 -> (fragment as WallpaperPreviewFragment).navController.navigateUp()
        }
    }
}
