/*
 * Robolectric tests that add a device by its QR code. scan grants the camera permission, signs in,
 * starts the app and goes from home's menu through the Add device dialog to the scanner. There it
 * passes the code's text straight to the scanner's decodeCallback instead of a camera frame. Tests
 * that expect a device seed a nexus qr-codes entry whose identifier equals the scanned text before
 * calling scan.
 */
package com.pelrotix.halo.ui.scandeviceqrcode

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Adding a device by its QR code: the scan, then the detected device. */
@RunWith(RobolectricTestRunner::class)
class ScanDeviceQrCodeTest {
    /**
     * JUnit gives each test method its own instance, and so its own Launcher.
     */
    private val launcher = Launcher()

    /**
     * Stops the launcher after every test, failing ones included.
     */
    @After
    fun stop() = launcher.stop()

    /** Home's overflow menu (the toolbar's "More options" icon), then its item [title], as a finger taps them. */
    private fun homeMenu(title: String) = com.pelrotix.halo.ui.property.PropertyTest.menu(launcher, title)

    /** Home's "+" menu, "Add device", then "Scan QR code"; the camera shows [text] and the scanner decodes it. */
    private fun scan(email: String, text: String) {
        // Camera permission is granted before the app starts, so it is already held when the
        // scanner screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        launcher.signIn(email)
        launcher.start()
        homeMenu("Add device")
        // The Add device dialog is the latest dialog shown; "Scan QR code" is clicked inside its
        // decor view.
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Scan QR code")
        launcher.settle(1000)
        val scanner = (launcher.screen as ScanDeviceQrCodeFragment).codeScanner
        // A zxing Result with no raw bytes and no result points. decodeCallback!! fails the test
        // if the scanner has no callback set.
        scanner.decodeCallback!!.onDecoded(Result(text, null, null, BarcodeFormat.QR_CODE))
        launcher.settle()
    }

    @Test
    fun scannedCodeShowsTheDevice() {
        // The identifier matches the scanned text. The MAC aa:bb:cc:00:11:22 is expected on screen
        // as AABBCC001122, upper case without colons.
        launcher.rest.add("nexus", "qr-codes", """{"id":"j03-qr-1","identifier":"J03QR0000001","label_number":"LBL-1",
            "content":{"mac_address":"aa:bb:cc:00:11:22","ssid":"Fensario-22"},
            "variant":{"id":"j03-v1","sequence_number":1,"identifier":"FEN100","description":"Porch light",
            "device":{"id":"j03-d1","model_number":"FEN-100","name":"Porch Light","description":"","registrable":true,"serialized":true,
            "type":{"id":5,"name":"Light","description":"","icon":""},"family":{"id":5,"name":"FENSARIO","description":""}}}}""")
        scan("j03-qr@example.com", "J03QR0000001")
        val detected = launcher.screen as AddDeviceQrDetectedFragment
        assertEquals("J03QR0000001", detected.deviceIdentifier)
        // The product type asserted is the device family's name, FENSARIO.
        assertEquals("FENSARIO", detected.productType)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("FEN-100", "AABBCC001122")))
    }

    /** A device whose catalogue entry lists no connectivity mode is shown as detected too. */
    @Test
    fun scannedCodeOfADeviceWithNoConnectivityModeShowsTheDevice() {
        // Same shape as the device above, except connectivity_modes carries an empty data list.
        launcher.rest.add("nexus", "qr-codes", """{"id":"j04-qr-1","identifier":"J04QR0000001","label_number":"LBL-2",
            "content":{"mac_address":"aa:bb:cc:00:11:33","ssid":"Fensario-33"},
            "variant":{"id":"j04-v1","sequence_number":1,"identifier":"FEN100","description":"Porch light",
            "device":{"id":"j04-d1","model_number":"FEN-100","name":"Porch Light","description":"","registrable":true,"serialized":true,
            "type":{"id":5,"name":"Light","description":"","icon":""},"family":{"id":5,"name":"FENSARIO","description":""},
            "connectivity_modes":{"data":[]}}}}""")
        scan("j04-qr@example.com", "J04QR0000001")
        val detected = launcher.screen as AddDeviceQrDetectedFragment
        assertEquals("J04QR0000001", detected.deviceIdentifier)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("FEN-100", "AABBCC001133")))
    }

    @Test
    fun unknownCodeSaysDeviceNotFound() {
        // No qr-codes entry is seeded for J03QR9999999, so the lookup finds nothing.
        scan("j03-qr-unknown@example.com", "J03QR9999999")
        assertTrue("${launcher.screen}", launcher.screen is ScanDeviceQrCodeFragment)
        // If the dialog has no alertTitle, ?.text.toString() yields "null" and the check fails.
        assertEquals("Device not found", ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
    }
}
