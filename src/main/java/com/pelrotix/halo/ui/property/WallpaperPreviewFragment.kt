/*
 * Previews one wallpaper passed through navigation arguments, either as a drawable resource id or
 * as an image URI string. It loads the image into the preview with Glide and attaches cancel and
 * set click listeners that receive this fragment.
 */
package com.pelrotix.halo.ui.property

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentWallpaperPreviewBinding
import com.pelrotix.halo.domain.property.WallpaperViewModel
import app.ui.handlers.DataActionClickListener
import app.ui.handlers.DeviceActionClickListener
import androidx.navigation.fragment.NavHostFragment

class WallpaperPreviewFragment : Fragment(R.layout.fragment_wallpaper_preview) {

    private val viewBinding: FragmentWallpaperPreviewBinding by viewBinding(FragmentWallpaperPreviewBinding::bind)

    internal val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    internal val navController by lazy { NavHostFragment.findNavController(this) }

    /**
     * Both are internal mutable fields filled from arguments in onViewCreated before any listener
     * is attached, and they keep these defaults when the arguments lack them.
     */
    internal var wallpaperId: Int = 0
    internal var wallpaperUri: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wallpaperId = arguments?.getInt("WALLPAPER_ID") ?: 0
        wallpaperUri = arguments?.getString("WALLPAPER_URI") ?: ""

        viewBinding.run {
            // A nonzero id wins even when a URI was also passed; Glide treats an Int model as a
            // resource id.
            if (wallpaperId != 0) {
                Glide.with(this@WallpaperPreviewFragment)
                    .load(wallpaperId)
                    .into(
                        ivPreview
                    )
            } else {
                Glide.with(this@WallpaperPreviewFragment)
                    .load(Uri.parse(wallpaperUri))
                    .into(
                        ivPreview
                    )
            }

            btnCancel.setOnClickListener(DeviceActionClickListener(this@WallpaperPreviewFragment, 2))

            btnSet.setOnClickListener(DataActionClickListener(this@WallpaperPreviewFragment, 1))
        }
    }
}
