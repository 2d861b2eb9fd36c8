package com.pelrotix.WDAL.devices.pelrotix.enum_

import ble.OBAdvertisementData

enum class PelrotixDeviceType(val raw: String) {
    FENSARIO("FENSARIO"),
    SMART_WAVE("<PELROTIX ALBEVO DEVICE>"),
    HALO_FOB("HALOFOB"),
    HALO_HUB("HALOHUB"),
    CONNECT("ConnecT"),
    HALO_VOICE("RVHALO"),
    WIFI_RANGER("WFR"),
    HALO_WATER("HALOWTR"),
    HALO_TEMP("HALOTMP"),
    HALO_SENSOR("HALOSEN"),
    HALO_CONTACT("HALOCTC"),
    HALO_MOTION("HALOMTN"),
    BLE_LOCK("BAUER"),
    GP_PWM_SB("GP-PWM-30-SB"),
    GP_PWM_OLD("GPPWM30BLE"),
    GP_SOLAR_PWM("GP-PWM-30-DB");

    companion object {
        /**
         * Returns null when the advertisement has no device name.
         */
        fun getDeviceTypeFromAdvData(advData: OBAdvertisementData): PelrotixDeviceType? {
            val deviceName = advData.deviceName ?: return null
            // AlbeVo is checked first because its raw value can never match by name. It is
            // found by its MAC prefix instead.
            if(isAlbeVo(deviceName, advData.address)) {
                return SMART_WAVE
            }

            // The match is case-insensitive and takes the first type in declaration order, so the
            // order decides which type wins when a name contains several raw values.
            return values().firstOrNull { deviceName.contains(it.raw, true) }
        }

        /**
         * Only these types can rule out a AlbeVo by name. A type left out of this list never
         * does.
         */
        var devices: List<PelrotixDeviceType> = listOf(
            FENSARIO,
            SMART_WAVE,
            HALO_FOB,
            HALO_CONTACT,
            HALO_MOTION,
            HALO_SENSOR,
            HALO_WATER,
            HALO_TEMP,
            BLE_LOCK,
            HALO_HUB,
            GP_SOLAR_PWM,
            GP_PWM_OLD,
            GP_PWM_SB
        )

        // A AlbeVo carries the common MAC prefix and a name that matches no other known device.
        fun isAlbeVo(name: String, macAddress: String): Boolean {
            // For example, "00:17:1A:05:22:33" becomes "00171A052233", which contains the prefix
            // anywhere in the address.
            val noSpaceMac = macAddress.replace(":", "")
            if(noSpaceMac.contains(commonMacAddress)) {
                for(device in devices) {
                    val type = device.takeIf { it != SMART_WAVE } ?: continue
                    if(name.contains(type.raw, true)) {
                        return false
                    }
                }
            } else {
                return false
            }

            return true
        }

        const val commonMacAddress = "00171A"
    }
}
