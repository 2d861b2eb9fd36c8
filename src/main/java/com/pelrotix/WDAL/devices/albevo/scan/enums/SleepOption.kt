/*
 * Maps each sleep timeout to a byte code and looks an entry up from a raw byte.
 */
package com.pelrotix.WDAL.devices.albevo.scan.enums

enum class SleepOption(val option: Byte) {
    FIVE_MINUTES(5),
    TEN_MINUTES(10),
    FIFTEEN_MINUTES(14);

    companion object {
        /**
         * Returns null when no entry's code equals raw, for example 7.
         */
        fun fromRaw(raw: Byte): SleepOption?{
            return SleepOption.values().find { it.option == raw }
        }
    }
}
