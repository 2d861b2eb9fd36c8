/*
 * Holds the device alert settings screen's views: a property picker, the settings list with its
 * heading, an empty-state frame, a loading spinner and the toolbar, all under one swipe-to-refresh
 * layout.
 */
package com.pelrotix.halo.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner
import com.pelrotix.halo.ui.views.RoundedSelectView

/**
 * The views of fragment_device_alert_settings, which DeviceAlertSettingsFragment looks up itself;
 * the root is the swipe-to-refresh layout.
 */
class FragmentDeviceAlertSettingsBinding(
    val flNoDeviceAlertSettingsFound: FrameLayout,
    val lsLoading: LoadingSpinner,
    val rsvProperties: RoundedSelectView,
    val rvDeviceAlertSettings: RecyclerView,
    val srlRefresh: SwipeRefreshLayout,
    val tbDeviceAlerts: MaterialToolbar,
    val tvDeviceAlertSettingsList: TextView
) : ViewBinding {
    /**
     * The root is the same SwipeRefreshLayout object as srlRefresh, so a refresh listener or
     * refreshing flag set through either reference acts on the same view.
     */
    override fun getRoot(): SwipeRefreshLayout = srlRefresh
}
