/*
 * Renders a byte as signed decimal text, for example 0xFF gives "-1".
 */
package com.pelrotix.WDAL.devices.haloHub

internal object ByteToStringMapper : (Byte) -> CharSequence {
    override fun invoke(byte: Byte): CharSequence {
        return byte.toString()
    }
}
