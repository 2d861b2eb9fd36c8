/*
 * Maps each amplifier setting to a signed byte code, with PASSTHROUGH stored as -1.
 */
package com.pelrotix.WDAL.devices.albevo.scan.enums

enum class AmpOption(val option: Byte) {
    PASSTHROUGH(-1),
    TENdB(9),
    FIFTEENdB(8)
}
