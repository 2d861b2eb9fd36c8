/*
 * Holds the parts of the rounded select control: a header label over the chosen value, with an
 * arrow icon and a progress indicator.
 */
package com.pelrotix.halo.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The views of layout_rounded_select, which RoundedSelectView looks up itself.
 */
class RoundedSelectBinding(
    private val rootView: LinearLayout,
    val loadingIndicator: CircularProgressIndicator,
    val arrowIcon: ImageView,
    val headerText: TextView,
    val valueText: TextView
) : ViewBinding {
    /**
     * Returns the LinearLayout given at construction, unchanged; the binding does no lookup of its
     * own.
     */
    override fun getRoot(): LinearLayout = rootView
}
