package com.pelrotix.halo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import com.pelrotix.halo.R

/**
 * The views of item_device_alert: an icon, a title and a subtitle beside a switch, with a hint
 * line under them. The device alerts list and the notification channel rows both use it, under
 * their own names for the same views: a device row's name, icon and alert count are the title, the
 * icon and the subtitle, and its toggle (a channel row's switch) is the row's switch.
 */
class ItemDeviceAlertBinding(
    private val rootView: LinearLayout,
    val deviceAlertSwitch: SwitchMaterial,
    val ivIcon: ImageView,
    val tvOverallNotificationsHint: TextView,
    val tvSubtitle: TextView,
    val tvTitle: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    val deviceName: TextView get() = tvTitle
    val icon: ImageView get() = ivIcon
    val alertsCount: TextView get() = tvSubtitle
    val toggle: SwitchMaterial get() = deviceAlertSwitch
    val switch: SwitchMaterial get() = deviceAlertSwitch

    /** The developer tools' device and channel lists hide the icon and show their text in the title and subtitle. */
    val divider: ImageView get() = ivIcon
    val extraView: ImageView get() = ivIcon
    val alertIcon: ImageView get() = ivIcon
    val message: TextView get() = tvTitle
    val deviceNameText: TextView get() = tvTitle
    val titleText: TextView get() = tvTitle
    val messageText: TextView get() = tvSubtitle

    companion object {
        /** Looks up the row's views under [root]; a missing one fails with its resource name. */
        @JvmStatic
        fun bind(root: View): ItemDeviceAlertBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ItemDeviceAlertBinding(
                root as LinearLayout,
                find(R.id.deviceAlertSwitch),
                find(R.id.ivIcon),
                find(R.id.tvOverallNotificationsHint),
                find(R.id.tvSubtitle),
                find(R.id.tvTitle)
            )
        }
    }
}
