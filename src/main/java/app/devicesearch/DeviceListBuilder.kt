/*
 * Feeds the found Smart Lock devices to the lazy list: placeItemAt gets the device count, a
 * per-index lambda built with NullResultFunction, and SmartLockItemLambda holding the devices,
 * fragment and scope.
 */
package app.devicesearch

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import app.lazylist.ItemPlacementSpec
import kotlinx.coroutines.CoroutineScope

// Adds one Smart Lock row per found device to the lazy list.
internal class DeviceListBuilder(
    private val devices: List<PelrotixDevice>?,
    private val fragment: SmartLockSearchFragment,
    private val model: CoroutineScope
) : (ItemPlacementSpec) -> Unit {
    override fun invoke(spec: ItemPlacementSpec) {
        // A null device list adds no rows at all.
        if (devices != null) {
            spec.placeItemAt(
                devices.size,
                IndexedItemLambda(devices, NullResultFunction.instance),
                SmartLockItemLambda(devices, fragment, model)
            )
        }
    }
}
