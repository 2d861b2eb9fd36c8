/*
 * Holds a manufacturer with its details and a wrapped device list; the alias gives this type a
 * second name.
 */
package app.manufacturer

import app.model.page.DataListWrapper

import device.domain.DeviceCompleteDomain

data class ManufacturerCompleteDomain(
    val manufacturerId: Int,
    val name: String,
    val description: String,
    val icon: String,
    val url: String,
    val deviceList: DataListWrapper<DeviceCompleteDomain>?
)

/** The manufacturer as the mappers name it. */
typealias ManufacturerDomain = ManufacturerCompleteDomain
