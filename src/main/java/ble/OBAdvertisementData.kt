/*
 * Wraps one BLE ScanResult and turns its fields into display values, with "Not Set" in place of
 * absent ones. extractManufacturerData merges the manufacturer entries into one byte array and an
 * ID, and that ID feeds both the hex ID and the CompanyIdentifiers.names lookup.
 */
package ble

import android.bluetooth.le.ScanResult
import android.util.SparseArray
import companies.CompanyIdentifiers

/**
 * Only scanResult is in the primary constructor, so the generated equals, hashCode and copy use it
 * alone and ignore every derived property.
 */
data class OBAdvertisementData(val scanResult: ScanResult) {
    private val device = scanResult.device
    val address: String = scanResult.device.address
    private val primaryPhy = scanResult.primaryPhy
    private val secondaryPhy = scanResult.secondaryPhy
    /**
     * Holds the Int interval, or the text "Not Set" when the scan reports 0, so the property's
     * type is not Int.
     */
    val periodicInterval = "Not Set".let {
        if (scanResult.periodicAdvertisingInterval == 0) it
        else scanResult.periodicAdvertisingInterval
    }

    val connectable = scanResult.isConnectable
    val manufacturerData = extractManufacturerData(scanResult.scanRecord?.manufacturerSpecificData).first
    /**
     * Formats the ID as four upper-case hex digits, e.g. 0x004C gives "004C". An ID of 0, which is
     * also what no manufacturer data yields, gives "Not Set".
     */
    val manufacturerIdHex = "Not Set".let {
        val manufacturerData = extractManufacturerData(scanResult.scanRecord?.manufacturerSpecificData)
        val manufacturerId = manufacturerData.second
        if (manufacturerId != 0) {
            val shortId = manufacturerId.toShort()
            "%04X".format(shortId)
        } else {
        it
        }
    }

    val companyName= "Not Set".let {
        val manufacturerData = extractManufacturerData(scanResult.scanRecord?.manufacturerSpecificData)
        val manufacturerId = manufacturerData.second
        if (manufacturerId != 0) {
            CompanyIdentifiers.names[manufacturerId] ?: ""
        } else {
            it
        }
    }
    private val timestampNanos = scanResult.timestampNanos
    val deviceName = scanResult.scanRecord?.deviceName ?: "Not Set"
    /**
     * A value of -1 means no flags. Otherwise the low byte prints as two hex digits, e.g. 6 gives
     * "06".
     */
    private val advertiseFlags = if (scanResult.scanRecord?.advertiseFlags == -1) "Not Set"
        else "%02X".format(scanResult.scanRecord?.advertiseFlags?.toByte())

    private val advertisingData = scanResult.scanRecord?.bytes
    private val serviceUuids = scanResult.scanRecord?.serviceUuids
    val serviceData = scanResult.scanRecord?.serviceData
    val txPower = if (scanResult.txPower == ScanResult.TX_POWER_NOT_PRESENT) "Not Set" else scanResult.txPower
    // ScanRecord reports a missing TX power level as Int.MIN_VALUE
    val txPowerLevel = if (scanResult.scanRecord?.txPowerLevel == Int.MIN_VALUE
        ) "Not Set" else scanResult.scanRecord?.txPowerLevel
    @JvmField val rssi = scanResult.rssi

    /** The fields under the names the finder's device screens show them. */
    val name get() = deviceName
    val displayName get() = deviceName
    val manufacturer get() = companyName
    /**
     * A null UUID list becomes an empty string, and a present list prints in List.toString form,
     * such as "[a, b]".
     */
    val uuid get() = (serviceUuids ?: "").toString()
    val interval get() = periodicInterval
    val serviceSolicitationUuids = scanResult.scanRecord?.serviceSolicitationUuids
    init {
        val man1 = manufacturerData
        var stringBuilder  = ""
        for (b in man1) {
            val s = "%02X".format(b)
            stringBuilder+=s
        }
        stringBuilder.hexToByteArray()

        (serviceUuids ?: "").toString()
        (serviceData ?: "").toString()
    }

    companion object {
        /**
         * Walks the entries in the SparseArray's ascending key order and appends each value's
         * bytes, and the returned ID is the last key seen. For example {0x004C: [01, 02], 0x0059:
         * [03]} gives ([01, 02, 03], 0x0059), and a null or empty array gives ([], 0).
         */
        fun extractManufacturerData(manufacturerData: SparseArray<ByteArray>?): Pair<ByteArray, Int> {
            var manufacturerId = 0
            var mergedByteArray = byteArrayOf()

            manufacturerData?.let { data ->
                for (i in 0 until data.size()) {
                    manufacturerId = data.keyAt(i)
                    val byteArray = data.valueAt(i)
                    for (byte in byteArray) {
                        mergedByteArray = mergedByteArray.plus(byte)
                    }
                }
            }

            return Pair(mergedByteArray, manufacturerId)
        }

    }
}
