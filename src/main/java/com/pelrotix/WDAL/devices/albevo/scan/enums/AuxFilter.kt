/*
 * Maps each AuxFilter choice to a byte code: NOFILTER holds -1 and FILT612 holds 0.
 */
package com.pelrotix.WDAL.devices.albevo.scan.enums

enum class AuxFilter(val option: Byte) {
    NOFILTER(-1),
    FILT612(0)
}
