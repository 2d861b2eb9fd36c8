/*
 * Holds the views of one onboarding pager page: an image with a subtitle and a description.
 */
package com.pelrotix.halo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of item_village_onboarding_get_started_viewpager, which OnboardingPagerAdapter looks up itself.
 */
class OnboardingPageBinding(
    private val rootView: ConstraintLayout,
    val ivImage: ImageView,
    val tvDescription: TextView,
    val tvSubtitle: TextView
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction, unchanged, with no lookup of its own.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
