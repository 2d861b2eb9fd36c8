/*
 * Gives each characteristic parser a default log that tags a result with its characteristic and
 * files it under its service as a Misc event.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

interface CharacteristicParser {

    val characteristic: PelrotixUUIDs
    val service: LoggerDataType

    fun log(result: String) {
        Logger.log("$result from $characteristic", LoggerEventType.Misc, this.service)
    }

}
