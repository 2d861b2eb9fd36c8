/*
 * Pairs a channel number with its power reading; ordering compares channels only and ignores
 * power.
 */
package com.pelrotix.WDAL.devices.albevo.scan

data class ChannelDataEntry(
    val channel: Int,
    val power: Int,
): Comparable<ChannelDataEntry> {

    override fun compareTo(other: ChannelDataEntry): Int {

        if (this.channel == other.channel) return 0

        return if (this.channel < other.channel) -1 else 1

    }


}
