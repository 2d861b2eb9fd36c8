package app.mapping4

import app.device3.DeviceModelMapper
import app.device4.DeviceQrCodeDomain
import device.domain.DeviceCompleteDomain
import device3.DeviceQrCode
import device4.DeviceQrCodeEntity

/**
 * toSummary
 * - converts `DeviceQrCodeEntity` to `DeviceQrCodeDomain`
 * */
fun DeviceQrCodeEntity.toSummary(): DeviceQrCodeDomain =
    DeviceQrCodeDomain(
        content = DeviceQrCodeDomain.Content(
            adminPassword = this.content.adminPassword ?: "",
            iccid = this.content.iccid ?: "",
            imei = this.content.imei ?: "",
            macAddress = this.content.macAddress ?: "",
            networkPassword = this.content.networkPassword ?: "",
            oemPassword = this.content.oemPassword ?: "",
            ssid = this.content.ssid ?: "",
        ),
        id = this.id,
        identifier = this.identifier,
        labelNumber = this.labelNumber,
        variant = this.variant?.let {
            // The variant's fields are copied one by one, and only a present nested device goes
            // through DeviceModelMapper.toCachedDevice, so a null device stays null.
            DeviceCompleteDomain.RegistrationVariant(
                id = it.id,
                sequenceNumber = it.sequenceNumber,
                identifier = it.identifier,
                description = it.description,
                device = it.device?.let(DeviceModelMapper::toCachedDevice)
            )
        },
    )


/**
 * toPayload
 * - converts `DeviceQrCodeDomain` to `DeviceQrCode`
 * */

fun DeviceQrCodeDomain.toPayload(): DeviceQrCode =
    DeviceQrCode(
        content = DeviceQrCode.Content(
            adminPassword = this.content.adminPassword ,
            iccid = this.content.iccid ,
            imei = this.content.imei ,
            macAddress = this.content.macAddress ,
            networkPassword = this.content.networkPassword ,
            oemPassword = this.content.oemPassword ,
            ssid = this.content.ssid ,
        ),
        id = this.id,
        identifier = this.identifier,
        labelNumber = this.labelNumber,
        variant = this.variant?.let(DeviceModelMapper::toDomainSubDevice),
    )
