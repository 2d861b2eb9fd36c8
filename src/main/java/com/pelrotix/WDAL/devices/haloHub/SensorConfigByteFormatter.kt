/*
 * Formats one byte as signed decimal text, so byte 0xFF gives "-1".
 */
package com.pelrotix.WDAL.devices.haloHub

internal val SensorConfigByteFormatter: (Byte) -> CharSequence = { it.toString() }
