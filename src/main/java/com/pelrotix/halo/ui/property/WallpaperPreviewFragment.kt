package com.pelrotix.halo.ui.property

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentWallpaperPreviewBinding
import com.pelrotix.halo.domain.property.WallpaperViewModel
import app.ui.handlers.DataActionClickListener
import app.ui.handlers.DeviceActionClickListener
import navigation.NavigationHelper

class WallpaperPreviewFragment : Fragment(R.layout.fragment_wallpaper_preview) {

    /**
     * Looks up the three children in order and throws naming the first one that is missing.
     */
    private val viewBinding: FragmentWallpaperPreviewBinding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // id of the view being looked up, reported if it is missing
        var id = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<Button>(view, R.id.btnCancel)
        if (btnCancel != null) {
            id = R.id.btnSet
            val btnSet = ViewBindings.findChildViewById<Button>(view, R.id.btnSet)
            if (btnSet != null) {
                id = R.id.ivPreview
                val ivPreview = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPreview)
                if (ivPreview != null) {
                    // Throws ClassCastException if the layout root is not a ConstraintLayout.
                    view as ConstraintLayout
                    return@viewBinding FragmentWallpaperPreviewBinding(btnCancel, btnSet, ivPreview)
                }
            }
        }
        // Reached only when a lookup returned null, and id then names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    private val navController by lazy { NavigationHelper.findNavController(this) }

    /**
     * 0 means no drawable resource was given, and wallpaperUri is used instead.
     */
    private var wallpaperId: Int = 0
    private var wallpaperUri: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wallpaperId = arguments?.getInt("WALLPAPER_ID") ?: 0
        wallpaperUri = arguments?.getString("WALLPAPER_URI") ?: ""

        viewBinding.run {
            // A resource id wins when both arguments are present.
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
