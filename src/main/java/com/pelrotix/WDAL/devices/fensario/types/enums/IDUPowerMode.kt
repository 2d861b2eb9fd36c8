/*
 * Pairs each IDU power mode with a byte value from 0x00 to 0x03.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class IDUPowerMode(val byte: Byte) {
    Normal(0x00),
    LowPower(0x01),
    Travel(0x02),
    Service(0x03)
}
