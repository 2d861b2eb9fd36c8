/*
 * Drives the hub's page end to end under Robolectric. Each test seeds values on the launcher's
 * simulated Bluetooth device, then calls openHub to sign in, create an RV, register the hub and
 * tap its tile. It then taps views and checks what the page shows, what the fake REST store holds,
 * or which bytes the app wrote to the device. Bytes the hub sends go out through device.report;
 * bytes the app sends are read back through written. otaReport and network build the hub's OTA and
 * Wi-Fi replies, and openUpdate holds the steps shared on the way to the update screen.
 */
package com.pelrotix.halo.ui.device.iothub

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.di3.RestClients
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import com.pelrotix.halo.ui.device.dataconnection.HubEnterWifiPasswordFragment
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.ui.home.HomeFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.pelrotix.halo.ui.resources.ResourcesFragment
import com.pelrotix.halo.ui.views.RegistrationDeviceSectionRecyclerView
import hosts.Launcher
import hosts.rest.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Halo Hub's page, reached from its dashboard tile, over Bluetooth to the hub near the phone. */
@RunWith(RobolectricTestRunner::class)
class HubDeviceTest {
    /**
     * Each test instance gets its own launcher. Its device, REST store and current screen are what
     * every helper and test below reads.
     */
    private val launcher = Launcher()

    /**
     * Stops what the launcher started once each test ends. JUnit makes a new instance, and so a
     * new launcher, for every test.
     */
    @After
    fun stop() = launcher.stop()

    /**
     * Signs [email] in, makes an RV and registers the hub near the phone in it as the app's add-device call does
     * (identifier and variant), then taps the hub's tile on the dashboard. Returns the RV's id.
     */
    private fun openHub(email: String): String {
        launcher.signIn(email)
        val nexus = RestClients(RuntimeEnvironment.getApplication()).propertyRepository.propertyService
        // The response body is forced with !!, so a failed or empty createProperty ends the test
        // here with a NullPointerException.
        val rv = nexus.createProperty(1, "Hub RV", null, "", null).execute().body()!!.id
        // The registration call's response is not checked; the tile tap below fails if no hub tile
        // came of it.
        nexus.findRegistration(rv, launcher.device.name, "1").execute()
        // The user allows the location access that the hub's page asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Started only after the RV, registration and permission are in place, so the dashboard is
        // built with all three.
        launcher.start()
        val tiles = launcher.screen!!.requireView().findViewById<RegistrationDeviceSectionRecyclerView>(R.id.tsvAllDevices)
        // Position 0 is taken as the hub's tile. If that holder is not laid out,
        // findViewHolderForAdapterPosition returns null and the !! fails.
        tiles.binding.tilesList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        launcher.settle(8000)
        // The message prints the current screen, so a failure names the fragment that opened
        // instead.
        assertTrue("${launcher.screen}", launcher.screen is HubDeviceFragment)
        return rv
    }

    /**
     * Re-read and cast on every use, so it throws ClassCastException whenever the current screen
     * is no longer the hub's page.
     */
    private val hub get() = launcher.screen as HubDeviceFragment

    @Test
    fun connectsAndShowsTheHubsFirmware() {
        // Values are reported before openHub, so they are on the device ahead of the page
        // connecting to it. The firmware string is then read back from the manufacturer info.
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION, "2.4.1".toByteArray())
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_SOFTWARE_REVISION, "7.0".toByteArray())
        openHub("j04-hub-status@example.com")
        assertEquals("2.4.1", hub.binding.manufacturerInfo.tvFirmwareValue.text.toString())
        assertTrue(launcher.texts().toString(), "Check for updates" in launcher.texts())
    }

    @Test
    fun detailsShowThePowerModeAndInternetSourceTheHubReports() {
        // The one-byte value 1 on both characteristics is what the details screen must show as
        // PowerSave and Cellular.
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_POWER_MODE, byteArrayOf(1))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_INTERNET_SOURCE, byteArrayOf(1))
        openHub("j04-hub-details@example.com")
        hub.binding.manufacturerInfo.ivFirmware.performClick()
        // Waits on both texts, not on the screen type, so the assertions run only once the
        // reported values have filled in.
        launcher.waitFor { launcher.texts().containsAll(listOf("PowerSave", "Cellular")) }
        assertTrue("${launcher.screen}", launcher.screen is HubDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("PowerSave", "Cellular")))
        // The cellular values the hub never reported read "Not available", as its internet status does
        val unreported = listOf(R.id.tvInternetStatus, R.id.tvCellularCarrier, R.id.tvCellularTowerId, R.id.tvCellularSignalStrength, R.id.tvCellularCarrierPriority)
        // Builds five "Not available" strings, one per id, and compares them in order with each
        // row's text on the current screen.
        assertEquals(List(unreported.size) { "Not available" }, unreported.map { launcher.screen!!.requireView().findViewById<android.widget.TextView>(it).text.toString() })
    }

    @Test
    fun detailsShowThePowerSourceVoltageBatteryAndGps() {
        with(launcher.device) {
            report(PelrotixUUIDs.CHARACTERISTIC_POWER_SOURCE, byteArrayOf(2))
            // Read as one big-endian number, 0x30 then 0x39 give 0x3039 = 12345, the voltage the
            // last assertion expects.
            report(PelrotixUUIDs.CHARACTERISTIC_POWER_SOURCE_VOLTAGE, byteArrayOf(0x30, 0x39))
            report(PelrotixUUIDs.CHARACTERISTIC_INTERNAL_BATTERY_LEVEL, byteArrayOf(87))
            report(PelrotixUUIDs.CHARACTERISTIC_GPS_LOCK_STATE, byteArrayOf(0))
            // 45.5 N, 122.25 W: ten-thousandths of a degree, offset by 90 and 180
            report(PelrotixUUIDs.CHARACTERISTIC_GPS_COORDINATES, byteArrayOf(0x00, 0x14, 0xAC.toByte(), 0xF8.toByte(), 0x00, 0x08, 0xCF.toByte(), 0xDC.toByte()))
            // Every 2 hours and 30 seconds
            report(PelrotixUUIDs.CHARACTERISTIC_GPS_REPORTING_INTERVAL, byteArrayOf(30, 2))
        }
        openHub("m48-hub-power-gps@example.com")
        // The firmware row's arrow, shown once the hub is set up, opens the hub's details
        val arrow = hub.binding.manufacturerInfo.ivFirmware
        // Checks that the arrow can really be tapped (shown, enabled and with an image) before
        // tapping it.
        assertTrue(arrow.isShown && arrow.isEnabled && arrow.drawable != null)
        arrow.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HubDetailsFragment)
        val rows = listOf(R.id.tvPowerSource, R.id.tvPowerSourceVoltage, R.id.tvBatteryLevel, R.id.tvLockState, R.id.tvGPSCoordinates,
            R.id.tvGPSReportingIntervalConfiguration)
        // Local helper; it re-reads all six rows from whatever screen is current each time it is
        // called.
        fun shown() = rows.map { launcher.screen!!.requireView().findViewById<android.widget.TextView>(it).text.toString() }
        // Waits until no row is still "Not available", so no value is checked before it has filled
        // in.
        launcher.waitFor { shown().none { it == "Not available" } }
        // ExternalVoltage comes from power source 2 and GPSLocked from lock state 0, as reported
        // above.
        assertEquals(listOf("ExternalVoltage", "12345", "87", "GPSLocked", "(45.5, -122.25)", "(2, 30)"), shown())
    }

    @Test
    fun backFromTheDetailsShowsTheHubPageAgain() {
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION, "2.4.1".toByteArray())
        openHub("n52-hub-details-back@example.com")
        val details = hub.binding.manufacturerInfo.ivFirmware
        assertTrue(details.isShown && details.isEnabled)
        details.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HubDetailsFragment)
        // Goes back through the activity's dispatcher, the same path a system back press takes.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        // The hub's page again, with its details and no loading placeholder
        assertTrue("${launcher.screen}", launcher.screen is HubDeviceFragment)
        assertEquals(View.GONE, hub.binding.shimmerHub.shimmerLayout.visibility)
        assertEquals(View.VISIBLE, hub.binding.detailsScroll.visibility)
        // 2.4.1 must still show, so the firmware read before leaving is on screen again after
        // coming back.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("2.4.1", "Check for updates", "Wi-Fi", "Cellular data", "Cloud services")))
    }

    @Test
    fun cellularAndCloudRowsOpenTheirScreens() {
        openHub("n52-hub-rows@example.com")
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Wi-Fi", "Cellular data", "Cloud services")))
        launcher.click(hub.requireView(), "Cellular data")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.device.cellularconnection.HubCellularDataFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Cellular data", "Carrier", "Signal strength")))
        // Back to the hub's page first: the next click is given hub.requireView(), and the hub
        // getter needs the hub to be the current screen.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        launcher.click(hub.requireView(), "Cloud services")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.device.cloudconnection.HubCloudServicesFragment)
    }

    @Test
    fun renameSendsTheNewNickname() {
        val rv = openHub("j04-hub-rename@example.com")
        // The new name goes into the name field, then the edit icon brings up the dialog whose
        // positive button saves it.
        hub.binding.deviceName.findViewById<EditText>(R.id.etInput).setText("Bay hub")
        hub.binding.deviceName.findViewById<View>(R.id.ivEditIcon).performClick()
        // android.R.id.button1 is the positive button of the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        // values.single() needs exactly one registration in the RV, the one openHub made. The wait
        // ends once its nickname reads "Bay hub".
        launcher.waitFor { launcher.rest.store["nexus properties/$rv/registrations"]!!.values.single().str("nickname") == "Bay hub" }
        assertEquals("Bay hub", launcher.rest.store["nexus properties/$rv/registrations"]!!.values.single().str("nickname"))
        // The name field still holds the saved name after the round trip.
        assertEquals("Bay hub", hub.binding.deviceName.getInputValue())
    }

    @Test
    fun removeDeletesTheRegistrationAndGoesBackHome() {
        val rv = openHub("j04-hub-remove@example.com")
        launcher.click(hub.requireView(), "Remove device")
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        // The latest dialog may still be the confirm dialog, or null. The ?.let with == true
        // treats null as not yet, so the wait ends only on a window showing "Device removed".
        launcher.waitFor { ShadowDialog.getLatestDialog()?.let { "Device removed" in launcher.texts(it.window!!.decorView) } == true }
        // The RV's registrations map must be present but empty; the !! fails if the key itself is
        // gone.
        assertTrue(launcher.rest.store["nexus properties/$rv/registrations"]!!.isEmpty())
        val removed = ShadowDialog.getLatestDialog()
        assertTrue("Device removed" in launcher.texts(removed.window!!.decorView))
        // Dismissing the result dialog with its positive button leads back to the dashboard.
        removed.findViewById<Button>(android.R.id.button1).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    @Test
    fun manualsOpenTheHubsResources() {
        openHub("j04-hub-manuals@example.com")
        // The questions are added after openHub but before Resources is tapped, keyed by the hub
        // page's model number, so they are there when the resources screen loads.
        for ((id, title) in listOf("1" to "How do I pair a sensor?", "2" to "Why is the hub offline?"))
            launcher.rest.add("nexus", "devices/${hub.modelNumber}/questions", """{"id": "$id", "title": "$title", "display_order": $id}""")
        launcher.click(hub.requireView(), "Resources")
        launcher.waitFor { launcher.texts().containsAll(listOf("How do I pair a sensor?", "Why is the hub offline?")) }
        assertTrue("${launcher.screen}", launcher.screen is ResourcesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("How do I pair a sensor?", "Why is the hub offline?")))
    }

    /** Settles until the hub has received [count] writes on [characteristic]; returns the last one. */
    private fun written(characteristic: PelrotixUUIDs, count: Int = 1): ByteArray {
        // Up to 40 rounds of settle(250) before giving up.
        repeat(40) {
            val found = launcher.device.writes.filter { it.first == characteristic.uuid }
            // Returns the count-th matching write (index count - 1), even if more writes have
            // arrived since.
            if (found.size >= count) return found[count - 1].second
            launcher.settle(250)
        }
        // The failure lists the characteristic UUIDs of every write seen, showing what the app
        // sent instead.
        throw AssertionError("no write $count on $characteristic: ${launcher.device.writes.map { it.first }}")
    }

    /** A hub OTA report: event, no error, the update's name and version (length-prefixed), then [tail]. */
    private fun otaReport(event: Int, vararg tail: Int): ByteArray =
        byteArrayOf(event.toByte(), 0, 0, 3) + "hub".toByteArray() + 5 + "2.5.0".toByteArray() + tail.map { it.toByte() }

    /** Opens the hub's page for [email], checks for an update, and takes the one the hub offers to the update screen. */
    private fun openUpdate(email: String) {
        openHub(email)
        hub.binding.update.performClick()
        // The hub answers each of the app's two update queries with the update it holds for its modem (BG95)
        for (query in 1..2) {
            // Each query is the next write on the control characteristic, and its first byte must
            // be 0. The reply is sent only after that write is seen.
            assertEquals(0, written(PelrotixUUIDs.CHARACTERISTIC_IOT_OTA_CONTROL, query)[0].toInt())
            launcher.settle(300)
            launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_OTA_REPORTING, otaReport(1, 1))
        }
        // Both replies are in; this settle lets the offer dialog show before it is read.
        launcher.settle(1000)
        // The offer names the hub
        val offer = launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(offer.toString(), "A new firmware is ready for your Halo Hub." in offer)
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is UpdateDeviceFragment)
    }

    @Test
    fun updateInstallsTheFirmwareTheHubOffers() {
        openUpdate("k36-hub-ota@example.com")
        // START_UPDATE with the update's name, version and target hardware
        val start = written(PelrotixUUIDs.CHARACTERISTIC_IOT_OTA_CONTROL, 3)
        // Reads the write by offsets: command at 0, name length at 1, name at 2..4, version length
        // at 5, version at 6..10 and target at 11.
        assertEquals("[2, 3, hub, 5, 2.5.0, 1]", "[${start[0]}, ${start[1]}, ${String(start, 2, 3)}, ${start[5]}, ${String(start, 6, 5)}, ${start[11]}]")
        launcher.settle(300)
        // The last tail byte, 40, is the value the progress bar must reach.
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_OTA_REPORTING, otaReport(4, 1, 1, 40))
        launcher.waitFor { launcher.screen!!.requireView().findViewById<LinearProgressIndicator>(R.id.downloadProgressIndicator).progress == 40 }
        val screen = launcher.screen!!.requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llConnectedAndDownloading).visibility)
        assertEquals(40, screen.findViewById<LinearProgressIndicator>(R.id.downloadProgressIndicator).progress)
    }

    /** A hub Wi-Fi scan result: the network's signal, result id, SSID and BSSID, on WPA2. */
    private fun network(id: Int, ssid: String, bssid: String): ByteArray =
        byteArrayOf(2, 2, 0, 0, -50, id.toByte(), ssid.length.toByte()) + ssid.toByteArray() + bssid.length.toByte() + bssid.toByteArray() + 3

    @Test
    fun wifiSendsTheChosenNetworkAndPassword() {
        openHub("k36-hub-wifi@example.com")
        // The hub's Wi-Fi row opens its Wi-Fi setup, which asks the hub to scan
        launcher.click(hub.requireView(), "Wi-Fi")
        launcher.settle()
        // The result is unused; the call only waits until the scan request has been written, so
        // the results below arrive after it.
        written(PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_CONTROL)
        assertTrue("${launcher.screen}", launcher.screen is HubDeviceWifiFragment)
        launcher.settle(300)
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_REPORTING, network(1, "Campground", "aa:bb:cc:00:00:01"))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_REPORTING, network(2, "Bay 12", "aa:bb:cc:00:00:02"))
        launcher.waitFor { launcher.texts().containsAll(listOf("Campground", "Bay 12")) }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Campground", "Bay 12")))
        /** Taps the network [ssid], types [password] and saves; returns what the app wrote to the hub ([count]th join). */
        fun join(ssid: String, password: String, count: Int): String {
            launcher.click(launcher.screen!!.requireView(), ssid)
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is HubEnterWifiPasswordFragment)
            launcher.type(launcher.screen!!.requireView(), "Password", password)
            launcher.click(launcher.screen!!.requireView(), "Save")
            // Decodes the whole count-th connection write as text, so the callers can look for the
            // SSID and password as substrings.
            return String(written(PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_CONTROL, count))
        }
        // A wrong password first: the hub fails to join the Campground (result 1)
        assertTrue("Campground" in join("Campground", "wrong-pass", 1))
        launcher.settle(300)
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_REPORTING, byteArrayOf(2, 2, 0, 0, 1))
        launcher.settle()
        // This is the second connection write; the failed join made the first.
        val connect = join("Bay 12", "s3cret-pass", 2)
        assertTrue(connect, "Bay 12" in connect && "s3cret-pass" in connect)
        // The hub joins the network: back on the Wi-Fi setup, the network shows as the hub's, not the one that failed
        launcher.settle(300)
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_REPORTING, byteArrayOf(1, 2, 0, 0, 2))
        val wifi = launcher.screen as HubDeviceWifiFragment
        // Waits for the status text, then settles further before checking that it stayed Connected
        // with the Bay 12 SSID.
        launcher.waitFor { wifi.binding.wifiStatusBinding.wifiStatusValueText.text.toString() == "Connected" }
        launcher.settle(500)
        assertEquals("Connected", wifi.binding.wifiStatusBinding.wifiStatusValueText.text.toString())
        assertEquals("Bay 12", wifi.binding.wifiStatusBinding.wifiSsidText.text.toString())
        assertEquals(View.VISIBLE, wifi.binding.wifiStatusBinding.rootLayout.visibility)
    }

    @Test
    fun wifiSendsTheSecurityOfTheChosenNetwork() {
        openHub("k36-hub-wifi-wpa2@example.com")
        launcher.click(hub.requireView(), "Wi-Fi")
        launcher.settle()
        written(PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_CONTROL)
        launcher.settle(300)
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_REPORTING, network(2, "Bay 12", "aa:bb:cc:00:00:02"))
        launcher.waitFor { "Bay 12" in launcher.texts() }
        launcher.click(launcher.screen!!.requireView(), "Bay 12")
        launcher.settle()
        launcher.type(launcher.screen!!.requireView(), "Password", "s3cret-pass")
        launcher.click(launcher.screen!!.requireView(), "Save")
        // The hub scanned the network on WPA2 AES (3): the join says so after the password, not open (0)
        assertEquals(3, written(PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_CONTROL).last().toInt())
    }
}
