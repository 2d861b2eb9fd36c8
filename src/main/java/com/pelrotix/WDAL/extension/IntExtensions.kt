package com.pelrotix.WDAL.extension

/**
 * Converts minutes to milliseconds as a Long; for example, 5 gives 300000.
 */
fun Int.minuteToMilliseconds() = (this * 60000).toLong()
