package app.mapping2

import app.manufacturer.ManufacturerDomain
import app.model.page.DataListWrapper
import tv.DeviceEntity
import manufacturer.ManufacturerComplete
import mapping.mapToCachedDevice
import mapping.toModel

/**
 * A null devices wrapper yields a null deviceList. Filtering runs after mapping, so pagination can
 * describe more items than data holds.
 */
fun DeviceEntity.Manufacturer.toActivePlanModel(): ManufacturerDomain {
    return ManufacturerDomain(
        manufacturerId = id,
        name = name,
        description = description,
        icon = icon,
        url = url,
        // Only registrable devices are kept; the page metadata is carried over unchanged.
        deviceList = devices?.let { wrapper ->
            DataListWrapper(
                wrapper.data.map { it.mapToCachedDevice() }.filter { it.registrable },
                wrapper.pagination
            )
        }
    )
}

/**
 * A null deviceList or data yields null devices. No further filtering happens here.
 */
fun ManufacturerDomain.toPlanSummary(): ManufacturerComplete {
    return ManufacturerComplete(
        id = manufacturerId,
        name = name,
        description = description,
        icon = icon,
        url = url,
        devices = deviceList?.data?.map { it.toModel() }
    )
}
