package mapping

import app.device.DeviceComplete
import app.device3.DeviceModelMapper
import device.domain.DeviceCompleteDomain
import tv.DeviceEntity

/** A device as the API sends it, mapped for the cache and the domain ([DeviceModelMapper.toCachedDevice]). */
fun DeviceEntity.mapToCachedDevice(): DeviceCompleteDomain = DeviceModelMapper.toCachedDevice(this)

/** A domain device mapped for the screens ([DeviceModelMapper.toDomainDevice]). */
fun DeviceCompleteDomain.toModel(): DeviceComplete = DeviceModelMapper.toDomainDevice(this)
