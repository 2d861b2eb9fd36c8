/*
 * Supplies a newly allocated one-element array holding zero on each call.
 */
package com.pelrotix.WDAL

class ByteHelper {
    companion object {
        fun getClearBytes(): ByteArray = byteArrayOf(0)
    }
}
