/*
 * Receives a device list: it clears the alarm-enabled flag first, then applies the list as config,
 * and it skips a null list.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class DeviceListHandler(private val fragment: SytaVikFragment) : (List<*>?) -> Unit {
    override fun invoke(devices: List<*>?) {
        fragment.waterLeakViewModel.setAlarmEnabled(false)
        if (devices != null) {
            fragment.waterLeakViewModel.applyConfig(devices)
        }
    }
}
