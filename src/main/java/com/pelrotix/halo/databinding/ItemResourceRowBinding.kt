package com.pelrotix.halo.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The views of item_resource_row, which ResourceListAdapter looks up itself: a question's title,
 * description and chevron, or a file's icon, name, type and download progress.
 */
class ItemResourceRowBinding(
    val rootLayout: ConstraintLayout,
    val progressIndicator: CircularProgressIndicator,
    val questionChevron: ImageView,
    val resourceIcon: AppCompatImageView,
    val questionInfo: LinearLayout,
    val resourceInfo: LinearLayout,
    val questionDescription: TextView,
    val questionTitle: TextView,
    val resourceName: TextView,
    val resourceType: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
