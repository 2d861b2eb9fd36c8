/*
 * Encodes spectrum-scan settings into byte arrays: amplifier, filters, power, voltage, the channel
 * scan range, the per-channel detection mask and the frequency configuration. Most builders put a
 * CommandByte value in front of a single option or flag byte. The two channel builders first check
 * channels against ChannelRange and return a Pair of bytes and an error list. When that check
 * fails, the array holds only the command byte. No state is kept between calls.
 */
package com.pelrotix.WDAL.devices.albevo.command

import com.pelrotix.WDAL.ByteHelper
import com.pelrotix.WDAL.devices.albevo.scan.ScanConfiguration
import com.pelrotix.WDAL.devices.albevo.scan.enums.AmpOption
import com.pelrotix.WDAL.devices.albevo.scan.enums.AuxFilter
import com.pelrotix.WDAL.devices.albevo.scan.enums.ChannelRange
import com.pelrotix.WDAL.devices.albevo.scan.enums.ScanMode
import com.pelrotix.WDAL.devices.albevo.scan.enums.VoltageOption
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandManager
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SWSpectrumConfigCommandManager : CommandManager {

    /**
     * Unlike the other builders, this one writes no CommandByte prefix. The output is the amp
     * option byte followed by 1 for bypass or 0 otherwise.
     */
    fun toAmpConfig(ampOption: AmpOption, bypass: Boolean): ByteArray {
        return byteArrayOf(
            ampOption.option,
            (if (bypass) 0x01 else 0x00).toByte()
        )

    }

    fun toAuxFilter(auxFilter: AuxFilter): ByteArray {
        return byteArrayOf(
            CommandByte.AUX_FILTER.command,
            auxFilter.option
        )
    }

    // The device expects 0 when the bypass filter is active.
    fun toBypassFilter(active: Boolean): ByteArray {
        return byteArrayOf(
            CommandByte.BYPASS_FILTER.command,
            (if (active) 0x00 else 0x01).toByte()
        )
    }

    fun toExternalPower(active: Boolean): ByteArray {
        return byteArrayOf(
            CommandByte.EXTERNAL_POWER.command,
            (if (active) 0x01 else 0x00).toByte()
        )
    }

    fun toExternalVoltage(voltage: VoltageOption): ByteArray {
        return byteArrayOf(
            CommandByte.EXTERNAL_VOLTAGE.command,
            voltage.option
        )
    }

    fun toInternalPower(active: Boolean): ByteArray {
        return byteArrayOf(
            CommandByte.INTERNAL_POWER.command,
            (if (active) 0x01 else 0x00).toByte()
        )
    }

    /**
     * On invalid input the array holds only the command byte, next to the error list. Values are
     * narrowed with toByte. For example, lower 10 and upper 20, if both lie within ChannelRange,
     * give [0x02, 0x0A, 0x14] paired with null.
     */
    fun toSetChannelScanRange(
        lower: Int,
        upper: Int
    ): Pair<ByteArray, List<String>?> {

        var ret = byteArrayOf(
            CommandByte.CHANNEL_SCAN_RANGE.command
        )

        val errorList = mutableListOf<String>()

        val invalidChannelError =
            validateChannelScanRange(lower, upper)
        invalidChannelError?.let {
            errorList.add(invalidChannelError.error)
            return Pair(ret, errorList)
        }

        ret = ret + lower.toByte()
        ret = ret + upper.toByte()

        return Pair(ret, if (errorList.isEmpty()) null else errorList)
    }

    /**
     * The output is the command byte, then the packed channel mask, then a trailing zero byte. An
     * entry in channelList overrides defaultDetectionValue for that channel.
     */
    fun toSetChannelsToDetect(
        channelList: Map<Int, Boolean>,
        defaultDetectionValue: Boolean
    ) : Pair<ByteArray, List<String>?> {

        var ret = byteArrayOf(
            CommandByte.CHANNELS_TO_DETECT.command
        )

        val errorList = mutableListOf<String>()

        val invalidChannelError =
            validateChannelsToDetect(channelList)
        invalidChannelError?.let {
            errorList.add(invalidChannelError.error)
            return Pair(ret, errorList)
        }

        val outputChannels = addMissingChannels(channelList, defaultDetectionValue)

        // Pack one bit per channel, most significant bit first, eight channels per byte.
        var byte = 0x00
        var cnt = 0
        var mask = 0x80

        // A channel's bit position follows its offset from ChannelRange.LOWER. The first channel
        // sets 0x80 of the first mask byte, and the ninth sets 0x80 of the second. If the range
        // spans 50 channels, the mask takes 7 bytes and the last one holds just two set-able high
        // bits.
        for (i in ChannelRange.LOWER.raw..ChannelRange.UPPER.raw) {
            if (outputChannels.containsKey(i)) {
                if (outputChannels[i] == true) {
                    byte = byte or mask
                }
            }

            mask = mask shr 1
            cnt++
            if (cnt % 8 == 0 || i == ChannelRange.UPPER.raw) {
                ret = ret + byte.toByte()
                byte = 0x00
                mask = 0x80
            }
        }

        // Trailing zero byte.
        ret = ret + 0x00.toByte()

        return Pair(ret, if (errorList.isEmpty()) null else errorList)
    }


    /**
     * Builds the command id, the start frequency, stop frequency and scan resolution as
     * big-endian ints, followed by the command id again.
     */
    fun toSetNewScanConfiguration(configuration: ScanConfiguration): ByteArray {

        var ret = ByteArray(1)

        // The array is always 14 bytes: one id byte, three 4-byte ints and the id again. For
        // example, a startFrequency of 1000 is written as 00 00 03 E8.
        ret[0] = CommandByte.NEW_SCAN_CONFIGURATION.command
        ret = ret +
            ByteBuffer.allocate(4)
                .order(ByteOrder.BIG_ENDIAN)
                .putInt(configuration.startFrequency).array()
        ret = ret +
            ByteBuffer.allocate(4)
                .order(ByteOrder.BIG_ENDIAN)
                .putInt(configuration.stopFrequency).array()
        ret = ret +
            ByteBuffer.allocate(4)
                .order(ByteOrder.BIG_ENDIAN)
                .putInt(configuration.scanResolution).array()

        return ret + CommandByte.NEW_SCAN_CONFIGURATION.command
    }

    /**
     * Only ScanMode.Disabled produces bytes, taken from ByteHelper.getClearBytes. Every other mode
     * returns null, which the caller must handle.
     */
    fun toSetScanMode(scanMode: ScanMode) : ByteArray? {
        return when(scanMode) {
            ScanMode.Disabled ->  return ByteHelper.getClearBytes()
            else -> null
        }
    }


    /**
     * Returns INVALID_CHANNELS for the first key outside ChannelRange. An empty map, or one with
     * every key in range, gives null. The Boolean values are not checked.
     */
    private fun validateChannelsToDetect(channels: Map<Int, Boolean>): Error? {
        return channels.keys.firstOrNull { channel ->
            !isChannelWithinRange(
                channel
            )
        }?.let { Error.INVALID_CHANNELS }
    }

    private fun validateChannelScanRange(
        lowerChannelRange: Int,
        upperChannelRange: Int
    ): Error? {
        if (!isChannelWithinRange(lowerChannelRange) || !isChannelWithinRange(upperChannelRange)) {
            return Error.INVALID_CHANNELS
        }

        // Both ends are inclusive, and lower may equal upper to select a single channel.
        return if (lowerChannelRange > upperChannelRange) Error.INVALID_CHANNELS else null
    }

    private fun isChannelWithinRange(channel: Int): Boolean {
        return ChannelRange.LOWER.raw <= channel && ChannelRange.UPPER.raw >= channel
    }

    private fun addMissingChannels(
        channels: Map<Int, Boolean>,
        defaultDetectionValue: Boolean
    ) : Map<Int, Boolean> {
        val fullChannelList = getFullChannelList(defaultDetectionValue)

        // When keys collide, map addition keeps the right-hand value, so the caller's flags
        // replace the defaults.
        return fullChannelList + channels
    }

    private fun getFullChannelList(defaultDetectionValue: Boolean): Map<Int, Boolean> {
        return (ChannelRange.LOWER.raw..ChannelRange.UPPER.raw).associateWith { defaultDetectionValue }
    }

    enum class CommandByte(val command: Byte) {
        CHANNELS_TO_DETECT(0x0E),
        CHANNEL_SCAN_RANGE(0x02),
        NEW_SCAN_CONFIGURATION(0x01),
        EXTERNAL_POWER(0x06),
        INTERNAL_POWER(0x0C),
        EXTERNAL_VOLTAGE(0x07),
        AUX_FILTER(0x0A),
        BYPASS_FILTER(0x0B)
    }

    enum class Error(val error: String) : CommandError {
        INVALID_CHANNELS("Invalid channel range. Must include channels between 2 and 51 only."),

        NONE("")
    }
}
