/*
 * Collects nine identity, version and board strings, each defaulting to empty, and reports whether
 * every one of them has been filled in.
 */
package com.pelrotix.WDAL.devices.fensario.types

data class IDUInformation(
    var serialNumber: String = "",
    var bootloaderVersion: String = "",
    var applicationVersion: String = "",
    var macAddress: String = "",
    var btMacAddress: String = "",
    var boardTestDate: String = "",
    var boardID: String = "",
    var boardConfigID: String = "",
    var displayBoardConfigID: String = ""
) {
    /**
     * Returns false if any field is still empty; a string of only spaces counts as filled, since
     * only isNotEmpty is checked.
     */
    fun isComplete(): Boolean {
        return listOf(
            serialNumber,
            bootloaderVersion,
            applicationVersion,
            macAddress,
            btMacAddress,
            boardTestDate,
            boardID,
            boardConfigID,
            displayBoardConfigID
        ).all { it.isNotEmpty() }
    }
}
