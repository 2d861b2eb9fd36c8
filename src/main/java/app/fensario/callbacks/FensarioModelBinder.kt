/*
 * Takes the current device object and gives the same instance, or null, to the Wi-Fi, search and
 * advanced-settings view models, so all three work on the same device.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class FensarioModelBinder(private val fragment: FensarioHomeFragment) : (Any?) -> Unit {
    override fun invoke(fensarioObj: Any?) {
        val fensario = fensarioObj as Fensario?
        fragment.wifiViewModel.value.fensario = fensario
        fragment.searchViewModel.value.fensario = fensario
        fragment.advSettingsViewModel.value.fensario = fensario
    }
}
