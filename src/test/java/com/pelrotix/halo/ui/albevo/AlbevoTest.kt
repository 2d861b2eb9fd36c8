package com.pelrotix.halo.ui.albevo

import android.Manifest
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import hosts.Launcher
import hosts.ble.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A10: the Albevo TV antenna amplifier of the selected RV, opened from its dashboard tile, over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class AlbevoTest {
    private val launcher = Launcher()
    private val amplifier = BleDevice("SMART_WAVE")

    @After
    fun stop() {
        amplifier.stop()
        launcher.stop()
    }

    /** The user's RV holding the amplifier (model HA2000, the catalogue's code 005) under [nickname]; home shown. */
    private fun rvWithAmplifier(email: String, nickname: String) {
        launcher.signIn(email)
        val variant = launcher.variant("005", "HA2000", 7 to "SMART_WAVE", 5 to "Antenna", "Albevo", "TV antenna amplifier")
        launcher.rvWith(Triple(variant, amplifier.name, nickname))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        amplifier.start()
        launcher.start()
    }

    @Test
    fun connectsAndShowsTheAmplifier() {
        // The amplifier's device information, as its characteristics answer reads
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_MODEL_NUMBER, "HA2000".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_SERIAL_NUMBER, "A2000-0042".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_HARDWARE_REVISION, "B".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION, "1.3".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_SOFTWARE_REVISION, "2.4.1".toByteArray())
        rvWithAmplifier("j06-albevo@example.com", "Roof amp")
        launcher.openTile("Roof amp")
        launcher.waitFor { "2.4.1" in launcher.texts() }
        assertTrue(launcher.screen is AlbevoHomeFragment)
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Roof amp", "Connected", "2.4.1", "TV antenna amplifier")))
    }

    /**
     * The amplifier's answer to a channel scan range (command 2, first and last RF channel, on the scan configuration): the
     * channel summary (14, then per channel its number and its power in tenths of a dB, 16 bits) of the channels in that
     * range it receives at [received]; the scan mode "disabled" (a single 0) is only recorded.
     */
    private fun receives(received: Map<Int, Int>) {
        amplifier.answer = { characteristic, request ->
            if (characteristic == PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION && request.size == 3 && request[0] == 2.toByte()) {
                val inRange = received.filterKeys { it in request[1]..request[2] }
                val summary = java.nio.ByteBuffer.allocate(1 + 3 * inRange.size).put(14)
                inRange.forEach { (channel, power) -> summary.put(channel.toByte()).putShort((power * 10).toShort()) }
                listOf(PelrotixUUIDs.CHARACTERISTIC_SCAN_DATA to summary.array())
            } else emptyList()
        }
    }

    private fun tower(sign: String, network: String, lat: Double, lon: Double, rf: Int, subchannels: Int) =
        launcher.rest.add("geo", "util/tv/towers", """{"call_sign":"$sign","parent_call_sign":"$sign","latitude":$lat,"longitude":$lon,"rf_channel":$rf,
            "channels":{"data":[${(1..subchannels).joinToString(",") { """{"call_sign":"$sign-D$it","network":"$network","major_channel_number":$rf,"minor_channel_number":$it,"rf_channel":$rf}""" }}]}}""")

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h840dp") // a phone's height: the address's four fields and the scan button fit
    fun scansForChannelsAtAnAddressAndFineTunesOne() {
        // The address's place, two stations near it (RF 23 with two channels, RF 31 with one), and what the amplifier receives
        launcher.rest.add("geo", "util/places", """{"line1":"12 Elm St","city":"Bend","state":"OR","postal_code":"97701","latitude":44.05,"longitude":-121.3}""")
        tower("KOHD", "ABC", 44.0, -121.4, 23, 2)
        tower("KTVZ", "NBC", 44.08, -121.25, 31, 1)
        receives(mapOf(23 to 30, 31 to 20, 35 to 10, 40 to 30))
        rvWithAmplifier("m38-albevo-scan@example.com", "Scan amp")
        launcher.openTile("Scan amp")
        launcher.waitFor(30000) { "Connected" in launcher.texts() }
        val home = launcher.screen as AlbevoHomeFragment
        launcher.click(home.requireView(), "Signal")
        launcher.settle()
        val setup = launcher.screen as AlbevoScanSetupFragment
        launcher.find(setup.requireView(), "Use an address")!!.performClick()
        address(setup, "12 Elm St", "Bend", "OR", "97701")
        launcher.click(setup.requireView(), "Start channel scan")
        launcher.waitFor { launcher.screen is AlbevoChannelScanMain }
        assertTrue("${launcher.screen}", launcher.screen is AlbevoChannelScanMain)
        // The amplifier is asked for the channel summary of RF channels 2 to 36
        launcher.waitFor(30000) { amplifier.writes.any { it.second.contentEquals(byteArrayOf(2, 2, 36)) } }
        assertTrue(amplifier.writes.any { it.first == PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid && it.second.contentEquals(byteArrayOf(2, 2, 36)) })

        // Paused, the summary counts the stations' channels by signal: two strong (RF 23 at 30), one medium (RF 31 at 20)
        launcher.settle(1000)
        val scan = launcher.screen as AlbevoChannelScanMain
        pause(scan)
        launcher.waitFor { "Start scanning" in launcher.texts() }
        val summary = scan.childFragmentManager.fragments.filterIsInstance<ScanSummaryFragment>().single()
        launcher.waitFor { summary.binding.tvStrongChannelValue.text.toString() == "2" }
        assertEquals(listOf("0", "1", "2"), with(summary.binding) { listOf(tvWeakChannelValue, tvMediumChannelValue, tvStrongChannelValue) }.map { it.text.toString() })

        // The map, a marker on each station received; the one with two channels says so
        scan.requireView().findViewById<com.google.android.material.tabs.TabLayout>(com.pelrotix.halo.R.id.tabLayout).getTabAt(1)!!.select()
        launcher.waitFor { scan.childFragmentManager.fragments.any { it is AlbevoScanMapFragment && it.view != null } }
        val map = scan.childFragmentManager.fragments.filterIsInstance<AlbevoScanMapFragment>().single().binding.mvTowers
        launcher.waitFor { (0 until map.childCount).count { map.getChildAt(it).hasOnClickListeners() } == 2 }
        val markers = (0 until map.childCount).map { map.getChildAt(it) }.filter { it.hasOnClickListeners() }
        assertEquals(listOf(listOf("2"), emptyList()), markers.map { launcher.texts(it) })

        // The list, in channel order, with each channel's signal
        scan.requireView().findViewById<com.google.android.material.tabs.TabLayout>(com.pelrotix.halo.R.id.tabLayout).getTabAt(2)!!.select()
        launcher.waitFor { "31.1" in launcher.texts() }
        val list = launcher.texts()
        assertTrue(list.toString(), list.containsAll(listOf("23.1", "KOHD-D1", "23.2", "31.1", "KTVZ-D1", "NBC", "Signal 20")))
        assertTrue(list.toString(), list.indexOf("23.2") < list.indexOf("31.1"))

        // Fine-tuning a channel stops the scan (mode disabled, a single 0) and shows the channel
        launcher.openTile("KTVZ-D1")
        assertTrue("${launcher.screen}", launcher.screen is AlbevoFineTuneFragment)
        launcher.waitFor { amplifier.writes.any { it.first == PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid && it.second.contentEquals(byteArrayOf(0)) } }
        assertTrue(amplifier.writes.any { it.first == PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid && it.second.contentEquals(byteArrayOf(0)) })
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("31.1", "KTVZ-D1", "NBC", "31")))

        // and has the amplifier scan that channel alone (RF 31 to 31). Its readings of the channel, six at a time, are
        // averaged into the signal: the last summary's 20 and the answer's 20, then 22, 24, 26 and 28 (140 / 6 = 23)
        launcher.waitFor { amplifier.writes.any { it.second.contentEquals(byteArrayOf(2, 31, 31)) } }
        launcher.settle(1000)
        for (power in listOf(22, 24, 26, 28, 40)) {
            amplifier.report(PelrotixUUIDs.CHARACTERISTIC_SCAN_DATA, java.nio.ByteBuffer.allocate(4).put(14).put(31).putShort((power * 10).toShort()).array())
            launcher.settle(300)
        }
        launcher.waitFor { "SNR: 23" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "SNR: 23" in launcher.texts())
        assertEquals(23, (launcher.screen as AlbevoFineTuneFragment).binding.snrProgress.progress)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h840dp") // a phone's height: the address's four fields and the scan button fit
    fun anAddressWithNoTowersNearSaysSo() {
        launcher.rest.add("geo", "util/places", """{"line1":"1 Bay Rd","city":"Key West","state":"FL","postal_code":"33040","latitude":24.55,"longitude":-81.78}""")
        rvWithAmplifier("m38-albevo-no-towers@example.com", "Keys amp")
        launcher.openTile("Keys amp")
        launcher.waitFor(30000) { "Connected" in launcher.texts() }
        launcher.click(launcher.screen!!.requireView(), "Signal")
        launcher.settle()
        val setup = launcher.screen as AlbevoScanSetupFragment
        launcher.find(setup.requireView(), "Use an address")!!.performClick()
        address(setup, "1 Bay Rd", "Key West", "FL", "33040")
        launcher.click(setup.requireView(), "Start channel scan")
        fun dialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { launcher.texts(it.window!!.decorView) }.orEmpty()
        launcher.waitFor { "Couldn't load tower data" in dialog() }
        assertTrue(dialog().toString(), dialog().containsAll(listOf("Couldn't load tower data", "Couldn't find TV towers near that address.")))
        assertTrue("${launcher.screen}", launcher.screen is AlbevoScanSetupFragment)
        assertTrue(amplifier.writes.none { it.second.contentEquals(byteArrayOf(2, 2, 36)) })
    }

    /** A device its catalogue entry says may be neither renamed nor removed keeps its name box and Remove button off when the network comes back. */
    @Test
    fun aDeviceThatMayNotBeRenamedOrRemovedStaysSoWhenTheNetworkReturns() {
        launcher.signIn("n96-albevo-fixed@example.com")
        val variant = "v-005-HA2000-fixed"
        launcher.rest.add("nexus", "devices/variants", """{"id":"$variant","sequence_number":1,"identifier":"005","description":"Albevo",
            "device":{"id":"d-$variant","model_number":"HA2000","name":"Albevo","description":"TV antenna amplifier","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":false,"removable":false,"type":{"id":5,"name":"Antenna","description":"","icon":""},
            "family":{"id":7,"name":"SMART_WAVE","description":""}}}""")
        launcher.rvWith(Triple(variant, amplifier.name, "Fixed amp"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        amplifier.start()
        launcher.start()
        launcher.openTile("Fixed amp")
        launcher.waitFor { "TV antenna amplifier" in launcher.texts() }
        val home = launcher.screen as AlbevoHomeFragment
        // The phone's network drops and comes back
        Launcher.networkDown()
        launcher.settle(500)
        Launcher.networkUp()
        launcher.settle(1000)
        assertFalse(home.binding.nicknameInput.isEnabled)
        assertFalse(home.binding.layoutDeviceActions.btnRemoveDevice.isEnabled)
    }

    /** Types the address under the fields' headers. */
    private fun address(setup: AlbevoScanSetupFragment, vararg lines: String) =
        listOf("Street", "City", "State", "Postal code").zip(lines).forEach { (title, text) -> launcher.type(setup.requireView(), title, text) }

    /** Taps the scan's play/pause icon, the clickable node of its status bar. */
    private fun pause(scan: AlbevoChannelScanMain) {
        val view = scan.requireView().findViewById<androidx.compose.ui.platform.ComposeView>(com.pelrotix.halo.R.id.cvDeviceStatus)
        fun find(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
            node.takeIf { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config } ?: node.children.firstNotNullOfOrNull { find(it) }
        val root = (view.getChildAt(0) as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        find(root)!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        launcher.settle(500)
    }
}
