package com.pelrotix.halo.domain.app

import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.flow.MutableStateFlow
import app.di3.Flags
import app.home.MapStyle
import app.util2.PreferenceStore
import logging.Logger2

class AppViewModel(
    val preferencesStorage: PreferenceStore,
) : ViewModel() {

    /** The time the device list last changed (a device renamed or removed), so the lists reload. */
    val deviceListChanged = MutableLiveData<Long>()

    /** Tells the device lists to reload after a device was renamed or removed. */
    fun updateDeviceList() {
        deviceListChanged.value = System.currentTimeMillis()
    }

    /** The device screen's settings rows, logged as the user opens them. */
    fun onDeviceEditClicked() = Logger2.logEvent("device_edit_clicked")
    fun onDeviceLocationClicked() = Logger2.logEvent("device_location_clicked")
    fun onDeviceScenesClicked() = Logger2.logEvent("device_scenes_clicked")
    fun onDevicePnClicked() = Logger2.logEvent("device_push_notifications_clicked")

    fun isDevToolsEnabled(): Boolean {
        // Falls back to Flags.FALSE_FLAG until a value has been stored under this key.
        return preferencesStorage.preferences.getBoolean("ENABLE_DEV_TOOLS", Flags.FALSE_FLAG)
    }

    /** Replaying a route (a simulated drive) is a developer tool: it shows with the developer switches. */
    fun isReplayEnabled() = isDevToolsEnabled()

    /** The saved map style, as the map screens' helpers read and set it. */
    var mapStyle: MapStyle
        @JvmName("mapStyleValue") get() = getMapStyle()
        @JvmName("mapStyleAssign") set(value) = setMapStyle(value)

    fun getMapStyle(): MapStyle {
        // Reads an empty string when no style was ever saved; resolveTheme decides what that maps
        // to.
        val style = preferencesStorage.preferences.getString("SELECTED_MAP_STYLE", "")

        return preferencesStorage.resolveTheme(style)
    }

    fun setMapStyle(mapStyle: MapStyle) {
        preferencesStorage.preferences.edit {
            // Stored by constant name, so renaming a MapStyle constant changes what getMapStyle
            // reads back.
            putString("SELECTED_MAP_STYLE", mapStyle.name)
        }
    }


    /** The screens' shared refresh state: whether pull-to-refresh is on, and whether a screen is loading. */
    class RefreshState {
        val isEnabled = MutableStateFlow(true)
        val isLoading = MutableStateFlow(false)
    }

    val refreshState = RefreshState()

    fun showScreenLoading(isLoading: Boolean) {
        refreshState.isLoading.value = isLoading
    }
}
