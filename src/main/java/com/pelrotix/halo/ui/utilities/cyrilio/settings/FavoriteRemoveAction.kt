/*
 * Removes a favorite device: it drops the first stored entry with the same MAC address and writes
 * the list back, even when nothing matched. It then removes every view model favorite whose latest
 * advertisement address matches (null data never matches) and sets removed to true.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.settings

import androidx.compose.runtime.MutableState
import app.util2.BtDevice

class FavoriteRemoveAction(val fragment: BTFinderFavoritesFragment, val device: BtDevice, val removed: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        with(fragment.viewModel) {
            val address = device.macAddress
            val storage = preferencesStorage
            val devices = storage.getFavoriteBtDevices().toMutableList()
            val match = devices.firstOrNull { it.macAddress == address }
            if (match != null) {
                devices.remove(match)
            }
            storage.setFavoriteBtDevices(devices)
            favoriteDevices.removeAll { it.latestAdvData.value?.address == address }
            removed.value = true
        }
    }
}
