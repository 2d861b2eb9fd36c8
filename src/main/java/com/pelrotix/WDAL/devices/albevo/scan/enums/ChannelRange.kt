/*
 * Tags the two channel ranges with integer codes: 0x02 for LOWER and 0x30 for UPPER.
 */
package com.pelrotix.WDAL.devices.albevo.scan.enums

enum class ChannelRange(val raw: Int) {
    LOWER(0x02),
    UPPER(0x30);
}
