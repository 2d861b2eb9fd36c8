/*
 * Names kinds of write request, plus None. These values carry no data.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums

enum class PWMSBWriteEnum {
    StatusData, BatteryData1, BatteryData2, BatteryData3,
    WriteFunction, WriteUnlock, Write2Byte, Write4Byte, None
}
