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

    fun isDevToolsEnabled(): Boolean {
        // Falls back to Flags.FALSE_FLAG until a value has been stored under this key.
        return preferencesStorage.preferences.getBoolean("ENABLE_DEV_TOOLS", Flags.FALSE_FLAG)
    }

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

    /** Set each time a device was renamed or removed, so the screens that list devices reload them. */
    val deviceListUpdate = MutableLiveData<OnceValue<Boolean>>()

    fun updateDeviceList() {
        deviceListUpdate.value = OnceValue(true)
    }

    // The device page's settings rows: each choice is logged before the page navigates to it.
    fun onDeviceEditClicked() = Logger2.logEvent("device_edit_selected")

    fun onDeviceLocationClicked() = Logger2.logEvent("device_location_selected")

    fun onDeviceScenesClicked() = Logger2.logEvent("device_scenes_selected")

    fun onDevicePnClicked() = Logger2.logEvent("device_push_notifications_selected")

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
