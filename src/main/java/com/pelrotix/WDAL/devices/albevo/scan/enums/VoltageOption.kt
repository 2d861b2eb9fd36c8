/*
 * Maps each voltage setting to a signed byte code, with OFF stored as -35.
 */
package com.pelrotix.WDAL.devices.albevo.scan.enums

enum class VoltageOption(val option: Byte) {
    OFF(-35),
    FIVE(0),
    TWELVE(1)
}
