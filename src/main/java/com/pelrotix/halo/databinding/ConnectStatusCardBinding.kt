package com.pelrotix.halo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of the device details screen's internet status card (connect_status_card), which
 * app.ui.binding.DeviceDetailsBinding looks up inside its connectInternet container.
 */
class ConnectStatusCardBinding(
    val clInternetSource: ConstraintLayout,
    private val rootView: ConstraintLayout,
    val ivHubRightArrow: ImageView,
    val ivInternetStatus: ImageView,
    val tvInternetSourceValue: TextView,
    val tvInternetStatusValue: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
