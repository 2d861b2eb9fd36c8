/*
 * Holds encoded command bytes and optional errors, and toString prints the byte contents instead
 * of the array reference.
 */
package com.pelrotix.WDAL.response

data class CommandResponse(var encodedCommand: ByteArray, var error: List<String>? = null) {
    override fun toString(): String {
        return "CommandResponse(encodedCommand=${encodedCommand.contentToString()}, error=$error)"
    }
}
