package com.pelrotix.halo.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * The views of fragment_update_notifications, which UpdateNotificationsFragment looks up itself:
 * one channel row (item_device_alert) per notification channel, the spinner, the preferences
 * block and the toolbar. The screen's helpers name the rows by channel and the spinner as the
 * progress indicator.
 */
class FragmentUpdateNotificationsBinding(
    val rowAllNotifications: ItemDeviceAlertBinding,
    val rowAlexaNotifications: ItemDeviceAlertBinding,
    val rowEmailNotifications: ItemDeviceAlertBinding,
    val rowPushNotifications: ItemDeviceAlertBinding,
    val rowSmsNotifications: ItemDeviceAlertBinding,
    val loadingSpinner: LoadingSpinner,
    val notificationPreferencesLayout: ConstraintLayout,
    val tbUpdateNotifications: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = tbUpdateNotifications.parent as ConstraintLayout

    val allNotifications: ItemDeviceAlertBinding get() = rowAllNotifications
    val alexaNotifications: ItemDeviceAlertBinding get() = rowAlexaNotifications
    val emailNotifications: ItemDeviceAlertBinding get() = rowEmailNotifications
    val pushNotifications: ItemDeviceAlertBinding get() = rowPushNotifications
    val smsNotifications: ItemDeviceAlertBinding get() = rowSmsNotifications
    val progress: LoadingSpinner get() = loadingSpinner
    val progressBar: LoadingSpinner get() = loadingSpinner
}
