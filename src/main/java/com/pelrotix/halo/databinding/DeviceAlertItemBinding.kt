/*
 * Holds the views of one device alert notification row (image, type icon, unread mark, title,
 * subtitle and time), so an adapter can fill them without looking each one up again.
 */
package com.pelrotix.halo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of item_notification_device_alert, which DeviceAlertAdapter looks up itself.
 */
class DeviceAlertItemBinding(
    private val rootView: ConstraintLayout,
    val ivDeviceAlertImage: ImageView,
    val ivDeviceAlertType: ImageView,
    val ivUnread: ImageView,
    val tvDeviceAlertSubTitle: TextView,
    val tvDeviceAlertTime: TextView,
    val tvDeviceAlertTitle: TextView
) : ViewBinding {
    /**
     * Returns the ConstraintLayout passed to the constructor; nothing here checks that it contains
     * the other views.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
