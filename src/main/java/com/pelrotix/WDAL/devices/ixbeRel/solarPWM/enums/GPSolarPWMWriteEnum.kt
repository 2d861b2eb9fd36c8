/*
 * Lists three write kinds, with None as the entry for no write.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums

enum class GPSolarPWMWriteEnum {
    MonitorData,
    HistoryData,
    WriteFunction,
    None
}
