/*
 * Forgets the device by its MAC address through the view model, then sets result to true.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.settings

import androidx.compose.runtime.MutableState
import app.util2.BtDevice

class IgnoredRemoveAction(val fragment: BTFinderIgnoredFragment, val device: BtDevice, val result: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.forgetDevice(device.macAddress)
        result.value = true
    }
}
