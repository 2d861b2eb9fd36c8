/*
 * Each command is held as six single-character strings, all starting with "%" and then a command
 * letter.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums

enum class GPSolarPWMWriteValuesEnum(val raw: List<String>) {
    /**
     * The inverter and boost commands share the K550 body and differ only in the final digit.
     */
    SwitchInverterOn(listOf("%", "K", "5", "5", "0", "3")),
    SwitchInverterOff(listOf("%", "K", "5", "5", "0", "2")),
    ActiveBoostBothBatteries(listOf("%", "K", "5", "5", "0", "4")),
    ClearAhCounterBattery1(listOf("%", "K", "A", "E", "0", "0")),
    ClearAhCounterBattery2(listOf("%", "K", "A", "F", "0", "0")),
    ClearAhCounterBatteriesAndDataLogger(listOf("%", "K", "A", "D", "0", "0")),
    /**
     * Battery type commands differ only in the last character: 0 to 3 set battery 1 and 4 to 7 set
     * battery 2, each in the order Sealed, AGM, Flooded, LFP.
     */
    Battery1TypeSealed(listOf("%", "H", "0", "B", "B", "0")),
    Battery1TypeAGM(listOf("%", "H", "0", "B", "B", "1")),
    Battery1TypeFlooded(listOf("%", "H", "0", "B", "B", "2")),
    Battery1TypeLFP(listOf("%", "H", "0", "B", "B", "3")),
    Battery2TypeSealed(listOf("%", "H", "0", "B", "B", "4")),
    Battery2TypeAGM(listOf("%", "H", "0", "B", "B", "5")),
    Battery2TypeFlooded(listOf("%", "H", "0", "B", "B", "6")),
    Battery2TypeLFP(listOf("%", "H", "0", "B", "B", "7")),
}
