/*
 * Checks ImageUtils' Base64 decoding, both plain and gzip-wrapped. Inputs are encoded with
 * java.util.Base64, and each bad input is expected to give null rather than throw.
 */
package app.util2

import android.app.Application
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.GZIPOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Robolectric for android.util.Base64 and the failure log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageUtilsTest {

    @Test
    fun gzipBase64IsDecodedAndDecompressed() {
        // Compresses hello into an in-memory gzip stream. use closes the GZIPOutputStream so its
        // trailer is written before the bytes are read.
        val packed = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write("hello".toByteArray()) } }
        assertArrayEquals("hello".toByteArray(), ImageUtils.decodeGzipBase64(Base64.getEncoder().encodeToString(packed.toByteArray())))
    }

    @Test
    fun undecodableInputGivesNull() {
        // These bytes are valid Base64 but not gzip, so a failing decompression also ends in null.
        assertNull(ImageUtils.decodeGzipBase64(Base64.getEncoder().encodeToString("plain".toByteArray())))
        assertNull(ImageUtils.decodeBase64("A"))
    }
}
