/*
 * Three fixed timeout values in raw; DOWNLOAD is the longest at 121000.
 */
package com.pelrotix.WDAL.devices.wfr.enums

enum class WFRRequestTimeout(val raw: Int) {
    DEFAULT(35000),
    CHECK_FOR_UPDATE(60000),
    DOWNLOAD(121000),
}
