/*
 * Merges IDU information notifications into the device's partial information record and publishes
 * that record once it is complete. Each incoming byte array is parsed once per property. Every
 * property the parser finds overwrites the matching field, while properties it returns null for
 * keep their earlier values, so a full record can be built across several notifications. After the
 * merge, the record is emitted if it reports completeness, and its current contents are logged
 * either way.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.IDUInfoParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the local fensario object with incoming characteristics data
 */
internal class IduInfoCollector(
    private val parser: IDUInfoParser,
    private val fensario: Fensario,
) : FlowCollector<ByteArray> {
    /**
     * Nine independent lookups run on the same payload, so one notification may fill any number of
     * fields, from none to all nine.
     */
    override suspend fun emit(value: ByteArray) {
        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.SERIAL_NUMBER)?.also {
            fensario.iduInformationTemp.serialNumber = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.BOOTLOADER_VERSION)?.also {
            fensario.iduInformationTemp.bootloaderVersion = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.APPLICATION_VERSION)?.also {
            fensario.iduInformationTemp.applicationVersion = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.MAC_ADDRESS)?.also {
            fensario.iduInformationTemp.macAddress = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.BT_MAC_ADDRESS)?.also {
            fensario.iduInformationTemp.btMacAddress = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.BOARD_TEST_DATE)?.also {
            fensario.iduInformationTemp.boardTestDate = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.BOARD_ID)?.also {
            fensario.iduInformationTemp.boardID = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.BOARD_CONFIG_ID)?.also {
            fensario.iduInformationTemp.boardConfigID = it
        }

        parser.parseIduInformation(value, IDUInfoParser.IduInfoProperty.DISPLAY_BOARD_CONFIG_ID)?.also {
            fensario.iduInformationTemp.displayBoardConfigID = it
        }

        // check for completeness and then emit
        if (fensario.iduInformationTemp.isComplete()) {
            // Runs on every notification while the record reports complete, so any later field
            // update is emitted again.
            fensario._iduInformation.emit(fensario.iduInformationTemp)
        }

        Logger.log(
            message = fensario.iduInformationTemp.toString(),
            event = LoggerEventType.ReadingDevice,
            dataType = LoggerDataType.IDUService,
            tag = fensario._TAG,
            stackId = "addIduServiceObservers"
        )
    }
}
