/*
 * Turns an IDU information notification into one text value. Byte 0 is a property tag and the
 * remaining bytes are the value text. The caller names the property it wants, and any notification
 * carrying a different tag yields null.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class IDUInfoParser: CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_IDU_INFO
    override val service = LoggerDataType.IDUService

    /**
     * Tags 0x0 to 0x8 map one-to-one onto these entries through the raw byte.
     */
    enum class IduInfoProperty(val raw: Byte) {
        SERIAL_NUMBER(0x0),
        BOOTLOADER_VERSION(0x1),
        APPLICATION_VERSION(0x2),
        MAC_ADDRESS(0x3),
        BT_MAC_ADDRESS(0x4),
        BOARD_TEST_DATE(0x5),
        BOARD_ID(0x6),
        BOARD_CONFIG_ID(0x7),
        DISPLAY_BOARD_CONFIG_ID(0x8);

        companion object {
            /**
             * Compares the byte against each entry's raw value, so 0x9 or any negative byte gives
             * null.
             */
            fun fromRaw(raw: Byte) : IduInfoProperty? {
                return when(raw) {
                    SERIAL_NUMBER.raw -> SERIAL_NUMBER
                    BOOTLOADER_VERSION.raw-> BOOTLOADER_VERSION
                    APPLICATION_VERSION.raw-> APPLICATION_VERSION
                    MAC_ADDRESS.raw-> MAC_ADDRESS
                    BT_MAC_ADDRESS.raw-> BT_MAC_ADDRESS
                    BOARD_TEST_DATE.raw-> BOARD_TEST_DATE
                    BOARD_ID.raw-> BOARD_ID
                    BOARD_CONFIG_ID.raw-> BOARD_CONFIG_ID
                    DISPLAY_BOARD_CONFIG_ID.raw-> DISPLAY_BOARD_CONFIG_ID
                    else -> null
                }
            }
        }
    }

    /**
     * Returns null for payloads of one byte or less, an unknown tag, a tag other than
     * chosenProperty, or any exception while decoding. For example, [0x2, '1', '.', '0'] with
     * APPLICATION_VERSION gives "1.0".
     */
    fun parseIduInformation(bytes: ByteArray, chosenProperty: IduInfoProperty) : String? {
        return if (bytes.size <= 1) null else try {
            val property = IduInfoProperty.fromRaw(bytes[0]) ?: return null
            // Decodes every byte after the tag as UTF-8, with no trimming of padding.
            val value = String(bytes.copyOfRange(1, bytes.size))
            if(property == chosenProperty) {
                log("IDUInformation($chosenProperty = $value)")
                return value
            }
            null
        }catch(e: Exception) {
            null
        }
    }
}
