/*
 * Composable row content for a smart lock search list. For the item at an index it renders the
 * status for that device's serial number, and a click runs SmartLockDeviceSetup with that device
 * and the given scope.
 */
package app.devicesearch

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class SmartLockItemLambda(
    private val items: List<PelrotixDevice>,
    private val fragment: SmartLockSearchFragment,
    private val scope: kotlinx.coroutines.CoroutineScope,
) {

    @Composable
    operator fun g1.c_2.invoke(index: Int) {
        val result = items[index]
        with(fragment) {
            val mac = result.serialNumber()
            renderDeviceStatus(mac, Modifier.clickable(onClick = SmartLockDeviceSetup(fragment, result, scope)))
        }
    }
}
