package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.ui.property.WallpaperPreviewFragment

// `action` selects the fragment type this listener was created for.
class DataActionClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            1 -> with(fragment as WallpaperPreviewFragment) {
                // The previewed wallpaper becomes the selection: a resource id, else the picked image's uri.
                if (wallpaperId != 0) {
                    wallpaperViewModel.selectedWallpaperIndex = wallpaperId
                    wallpaperViewModel.selectedWallpaperId = null
                } else {
                    wallpaperViewModel.selectedWallpaperIndex = null
                    wallpaperViewModel.selectedWallpaperId = wallpaperUri
                }
                // Back to the screen that asked for a wallpaper, whose onStart shows the selection.
                val destinationId = arguments?.getInt("ON_SAVE_DESTINATION_ID") ?: 0
                if (destinationId == 0 || !navController.popBackStack(destinationId, false)) {
                    navController.navigateUp()
                }
            }
            // The Halo Voice's saved network row opens that network's details (the selected network and its state).
            2 -> fragment.findNavController().navigate(com.pelrotix.halo.R.id.haloNetworkDetailsFragment)
        }
    }
}
