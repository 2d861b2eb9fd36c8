/*
 * Builds the byte arrays for outdoor-unit commands: every method starts with a CommandByte value,
 * and some add a payload after it. Most methods return the bytes directly. toMoveMotor returns a
 * Pair of the bytes and an optional list of error messages. Its bytes are built even when a
 * message is added, so callers must check the second value before sending.
 */
package com.pelrotix.WDAL.devices.fensario.command

import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.WDAL.devices.fensario.types.enums.MotorMovement
import com.pelrotix.WDAL.devices.fensario.types.enums.Provider
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandManager
import com.pelrotix.WDAL.extension.bytes
import com.pelrotix.WDAL.extension.coordinateBytes

/**
 * Keeps no state, so its methods can be called in any order and from any instance.
 */
class FensarioOduCommandManager : CommandManager {

    //region enums
    enum class CommandByte(val command: Byte) {
        /**
         * The wire value comes from the explicit byte, not from the enum's position, so reordering
         * these constants leaves commands unchanged.
         */
        MOVE_MOTOR(0x05.toByte()),
        START_SEARCH(0x04.toByte()),
        START_STOW(0x01.toByte()),
        REQUEST_ELEVATION_CALIBRATION(0x08.toByte()),
        CONFIRM_ELEVATION_CALIBRATION(0x09.toByte()),
        SET_PROVIDER(0x06.toByte())
    }

    /**
     * Only toMoveMotor reports this; it adds the error string, not the enum constant.
     */
    enum class Error(val error: String) : CommandError {
        MOVE_MOTOR("Degrees must be less than 32767.0")
    }
    //endregion

    //region confirm elevation calibration
    /**
     * Confirm the elevation calibration
     */
    fun toConfirmElevationCalibration(): ByteArray = byteArrayOf(
        CommandByte.CONFIRM_ELEVATION_CALIBRATION.command
    )
    //endregion

    //region move motor
    /**
     * Move the motor
     */
    fun toMoveMotor(
        movement: MotorMovement,
        motor: Motor,
        degrees: Double
    ): Pair<ByteArray, List<String>?> {
        // Collects messages; an empty list is returned as null.
        val errors = mutableListOf<String>()

        // The limit applies to hundredths: 327.67 gives 32767 and passes, while 327.68 gives 32768
        // and is flagged. Negative values are not checked here.
        if ((degrees * 100).toInt() > Short.MAX_VALUE) {
            errors.add(Error.MOVE_MOTOR.error)
        }

        val decimalDegrees = (degrees * 100).toInt() // Convert degrees to hundredths of a degree

        // Five bytes: command, motor, movement, then degrees. Motor and movement are sent as
        // ordinals, so reordering those enum constants changes the values sent.
        val bytes = mutableListOf<Byte>().apply {
            // Add command
            add(CommandByte.MOVE_MOTOR.command)

            // Add motor
            add(motor.ordinal.toByte())

            // Add movement
            add(movement.ordinal.toByte())

            // Add degrees, high byte first
            add(((decimalDegrees and 0xFF00) shr 8).toByte())
            // For example, 45.5 degrees gives 4550 (0x11C6), sent as 0x11 then 0xC6. Bits above 16
            // are dropped by the masks.
            add((decimalDegrees and 0xFF).toByte())
        }.toByteArray()

        // A null second value means no validation errors.
        return Pair(bytes, errors.ifEmpty { null })
    }
    //endregion

    //region request elevation calibration
    /**
     * Request the elevation calibration
     */
    fun toRequestElevationCalibration(): ByteArray = byteArrayOf(
        CommandByte.REQUEST_ELEVATION_CALIBRATION.command
    )
    //endregion

    //region set provider
    /**
     * Set the provider
     */
    fun toSetProvider(
        provider: Provider
    ): ByteArray = byteArrayOf(
        CommandByte.SET_PROVIDER.command,
        provider.value.toByte()
    )
    //endregion

    //region start search
    /**
     * Start a satellite search
     */
    fun toStartSearch(
        satelliteConfiguration: FensarioSatelliteConfiguration,
        latitude: Double,
        longitude: Double,
        lastKnownLocation: Boolean = false,
        orbitalsOnly: Boolean = false
    ): ByteArray = byteArrayOf(CommandByte.START_SEARCH.command) +
        latitude.coordinateBytes() +
        longitude.coordinateBytes() +
        (
            satelliteConfiguration.primarySatellite * (
                if (satelliteConfiguration.primarySatellite.toString() == "6150") -1 else -100
                )
            ).toShort().bytes() +
        (satelliteConfiguration.alternateSatelliteOne * -100).toShort().bytes() +
        (satelliteConfiguration.alternateSatelliteTwo * -100).toShort().bytes() +
        (if (lastKnownLocation) 1 else 0).toByte() +
        (if (orbitalsOnly) 1 else 0).toByte()
    //endregion

    //region start stow
    /**
     * Start the stow
     */
    fun toStartStow(): ByteArray = byteArrayOf(
        CommandByte.START_STOW.command
    )
    //endregion
}
