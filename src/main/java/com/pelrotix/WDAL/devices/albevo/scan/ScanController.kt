/*
 * Turns raw scan messages into observable channel readings. processNewScanData checks the length
 * and the leading command byte, then strips that byte and hands the rest to one of two decoders,
 * each of which replaces channelSummaryData with a new list of entries. The scan mode set through
 * setScanMode is shared state: while it is SingleChannel, each decode also copies the first entry
 * into singleChannelData, so the mode has to be set before the data arrives. Problems come back as
 * error strings in the returned CommandResponse rather than as exceptions.
 */
package com.pelrotix.WDAL.devices.albevo.scan

import com.pelrotix.WDAL.devices.albevo.scan.enums.ScanMode
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.toShort
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ScanController {


    private var currentScanConfiguration: ScanConfiguration? = null

    private val TAG = "Scan Controller"

    /**
     * Starts as an empty list; because StateFlow skips a value equal to its current one, a summary
     * identical to the previous one is not emitted again.
     */
    private val _channelSummaryData = MutableStateFlow<List<ChannelDataEntry>>(mutableListOf())
    val channelSummaryData: StateFlow<List<ChannelDataEntry>> = _channelSummaryData

    /**
     * Holds the placeholder entry (0, 0) until a summary arrives while the mode is SingleChannel.
     */
    private val _singleChannelData = MutableStateFlow(ChannelDataEntry(0, 0))
    val singleChannelData: StateFlow<ChannelDataEntry> = _singleChannelData

    private val _currentScanMode = MutableStateFlow(ScanMode.Disabled)
    val currentScanMode: StateFlow<ScanMode> = _currentScanMode



























    private fun updateChannelSummaryData(data: ByteArray) {

        // Receives the payload with the command byte already removed; fewer than 3 bytes leaves
        // the previous summary in place.
        if (data.size < 3) return

        // Trailing bytes that don't fill a whole entry are dropped: 5 bytes give one entry, 6 give
        // two. If toShort at the second byte yields 1234, power is 123; integer division
        // truncates, so -855 becomes -85.
        val entries = mutableListOf<ChannelDataEntry>()

        // Entries of 3 bytes: channel byte followed by a 16-bit power value divided by 10
        for (i in 0 until data.size - 2 step 3) {

            entries.add(
                    ChannelDataEntry(
                            channel = data[i].toInt(),
                            power = data.toShort(i + 1) / 10
                    )
            )
        }
        _channelSummaryData.value = entries

        if (_currentScanMode.value == ScanMode.SingleChannel) {
            // first() cannot throw here, since the size check guarantees at least one pass through
            // the loop.
            _singleChannelData.value = _channelSummaryData.value.first()
        }

        Logger.log(
                "Channel Summary data: ${channelSummaryData.value} <Scan Controller>", LoggerEventType.ReadingDevice, LoggerDataType.Misc, TAG, "updateChannelSummaryData"
        )

    }

    private fun updateChannelSummaryDataRssi(data: ByteArray) {
        // With exactly 3 bytes after the command byte, the loop reads one pair and drops the last
        // byte.
        if (data.size < 3) return

        val entries = mutableListOf<ChannelDataEntry>()

        // Entries of 2 bytes: channel byte followed by an RSSI byte
        for (i in 0 until data.size - 1 step 2) {

            // Bytes are signed, so values above 0x7F come out negative; for example [7, -60, 8,
            // -55] gives (7, -60) and (8, -55).
            entries.add(
                    ChannelDataEntry(
                            channel = data[i].toInt(),
                            power = data[i + 1].toInt()
                    )
            )
        }
        _channelSummaryData.value = entries

        if (_currentScanMode.value == ScanMode.SingleChannel) {
            _singleChannelData.value = _channelSummaryData.value.first()
        }

        Logger.log(
                "Channel Summary data with RSSI: ${channelSummaryData.value} <Scan Controller>", LoggerEventType.ReadingDevice, LoggerDataType.Misc, TAG, "updateChannelSummaryData"
        )


    }


    enum class CommandByte(val command: Byte) {
        CHANNEL_SUMMARY(14),
        CHANNEL_SUMMARY_RSSI(2);

        companion object {
            /**
             * Linear search over the entries; any byte other than 14 or 2 gives null.
             */
            fun fromRaw(raw: Byte): CommandByte? {

                for (value in values()) {

                    if (value.command == raw) return value
                }

                return null
            }
        }
    }

    enum class Error(val error: String) : CommandError {
        INVALID_DATA_LENGTH("Data length must be > 2"),
        INVALID_COMMAND_BYTE("Data command bytes must be 2 or 14")
    }

    private fun validateDataToScanCommandByte(byte: Byte): Pair<CommandByte?, Error?> {

        val commandByte = CommandByte.fromRaw(byte)

        return if (commandByte != null) {
            Pair(commandByte, null)
        } else {
            Pair(null, Error.INVALID_COMMAND_BYTE)
        }
    }

    private fun validateDataToScanLength(data: ByteArray): Error? {
        // Applied to the whole message, command byte included, before data[0] is read, so an empty
        // array never reaches the lookup.
        if (data.size < 3) return Error.INVALID_DATA_LENGTH
        return null
    }

    fun processNewScanData(data: ByteArray): CommandResponse {
        val commandErrors = mutableListOf<String>()

        val dataLengthError = validateDataToScanLength(data)
        if (dataLengthError != null) {
            commandErrors.add(dataLengthError.error)
            return CommandResponse(
                    data,
                    commandErrors
            )
        }
        val (byte, commandByteError) = validateDataToScanCommandByte(data[0])

        commandByteError?.let {
            commandErrors.add(it.error)
        }

        if (byte != null) {

            // Drop the leading command byte
            val trimmedData = data.copyOfRange(1, data.size)

            when (byte) {
                CommandByte.CHANNEL_SUMMARY -> updateChannelSummaryData(trimmedData)
                CommandByte.CHANNEL_SUMMARY_RSSI -> updateChannelSummaryDataRssi(trimmedData)
                else -> Unit
            }

            // A known command always reports no errors, even when its decoder ignored a payload
            // too short to decode.
            return CommandResponse(
                    data,
                    null
            )
        } else {
            return CommandResponse(
                    data,
                    commandErrors
            )
        }

    }

    fun setScanConfiguration(scanConfiguration: ScanConfiguration) {
        currentScanConfiguration = scanConfiguration
    }

    fun setScanMode(scanMode: ScanMode) {
        _currentScanMode.value = scanMode
    }
}
