/*
 * Checks that DeviceInformationParser turns a characteristic value into text, dropping trailing
 * NUL padding and giving null for an empty value.
 */
package com.pelrotix.WDAL.devices.pelrotix.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeviceInformationParserTest {

    @Test
    fun textLosesItsNulPaddingAndEmptyIsAbsent() {
        val parser = DeviceInformationParser()
        assertEquals("1.2", parser.parseDeviceInformationProperty("1.2\u0000\u0000".toByteArray()))
        assertNull(parser.parseDeviceInformationProperty(ByteArray(0)))
    }
}
