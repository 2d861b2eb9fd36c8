/*
 * Observer callback that turns a loaded resource into the device-alert fragment's view state:
 * loading switches to LOADING, success either fills the adapter and shows LIST or shows
 * NO_DEVICES_FOUND, and any other status leaves the view as it was.
 */
package com.pelrotix.halo.ui.settings

import app.util2.LoadState
import app.util2.Resource
import kotlin.jvm.internal.Lambda

class DeviceAlertStateListener(
    val deviceAlertFragment: DeviceAlertSettingsFragment,
) : Lambda<Unit>(1), Function1<Resource<*>?, Unit> {
  public override operator fun invoke(it: Resource<*>?) {
    if (it == null) return

    when (it.status) {

      LoadState.LOADING -> deviceAlertFragment.updateVisibility(DeviceAlertSettingsFragment.ViewState.LOADING)
      LoadState.SUCCESS -> {
        @Suppress("UNCHECKED_CAST")
        val list = it.data as List<Nothing>?

        if (!list.isNullOrEmpty()) {
          deviceAlertFragment.adapter.submitList(list)
          deviceAlertFragment.updateVisibility(DeviceAlertSettingsFragment.ViewState.LIST)
          return
        }

        deviceAlertFragment.updateVisibility(DeviceAlertSettingsFragment.ViewState.NO_DEVICES_FOUND)
      }
      else -> return

    }
  }
}
