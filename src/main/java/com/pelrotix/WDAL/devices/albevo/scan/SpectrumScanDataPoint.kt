/*
 * Pairs a frequency with its power; ordering compares frequencies only, so sorting yields
 * ascending frequency.
 */
package com.pelrotix.WDAL.devices.albevo.scan

data class SpectrumScanDataPoint(
    val frequency: Int,
    val power: Int
) : Comparable<SpectrumScanDataPoint> {

    override fun compareTo(other: SpectrumScanDataPoint): Int {

        if (this.frequency == other.frequency) return 0

        return if (this.frequency < other.frequency) -1 else 1

    }


}
