package app.device3

import app.device.DeviceComplete
import device.domain.DeviceCompleteDomain
import tv.DeviceEntity

/** [DeviceModelMapper.toCachedDevice] as an extension, the form the device loaders call. */
fun DeviceEntity.toDeviceModel(): DeviceCompleteDomain = DeviceModelMapper.toCachedDevice(this)

/** [DeviceModelMapper.toDomainDevice] as an extension, the form the device loaders call. */
fun DeviceCompleteDomain.toDomainDevice(): DeviceComplete = DeviceModelMapper.toDomainDevice(this)
