/*
 * Bluetooth device commands typed BLUETOOTH, with a lookup that maps a raw string back to its
 * command.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

enum class HaloVoiceBluetoothCommand(override val command: String) : HaloVoiceCommand {
    BT_SCAN("BTSCAN"),
    BT_DEVICES("BTDEVICES"),
    BT_CONNECT("BTCONNECT"),
    BT_DISCONNECT("BTDISCONNECT"),
    BT_REMOVE("BTREMOVE"),
    /**
     * Matched as a whole string, so "BTREMOVE=PAIRED" resolves here and not to BT_REMOVE.
     */
    BT_REMOVE_PAIRED("BTREMOVE=PAIRED");

    override val commandType: HaloVoiceCommandType = HaloVoiceCommandType.BLUETOOTH

    companion object {
        /**
         * Returns the first constant whose string equals raw exactly, or null.
         */
        fun isBluetoothCommand(raw: String): HaloVoiceBluetoothCommand? {
            for (value in values()) {
                if (value.command == raw) return value
            }
            return null
        }
    }
}
