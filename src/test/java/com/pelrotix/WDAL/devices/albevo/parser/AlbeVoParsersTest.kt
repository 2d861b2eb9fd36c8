/*
 * Checks two AlbeVo parsers: the boost flag read from a configuration payload, and the bootloader
 * payload.
 */
package com.pelrotix.WDAL.devices.albevo.parser

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AlbeVoParsersTest {

    @Test
    fun boostIsEnabledByZeroAtByteFour() {
        val parser = SWConfigurationParser()
        // Byte 4 decides: 0 is enabled and 1 is disabled. Any other value, or a payload too short
        // to reach byte 4, gives null.
        assertEquals(true, parser.parseBoostEnabled(byteArrayOf(9, 9, 9, 9, 0)))
        assertEquals(false, parser.parseBoostEnabled(byteArrayOf(9, 9, 9, 9, 1)))
        assertNull(parser.parseBoostEnabled(byteArrayOf(9, 9, 9, 9, 2)))
        assertNull(parser.parseBoostEnabled(byteArrayOf(0, 0, 0, 0)))
    }

    @Test
    fun bootloaderPayloadPassesThroughUnlessEmpty() {
        assertArrayEquals(byteArrayOf(1, 2), SWBootloaderParser().parseBootloader(byteArrayOf(1, 2)))
        assertNull(SWBootloaderParser().parseBootloader(ByteArray(0)))
    }
}
