package com.pelrotix.halo.ui.fensario

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import hosts.Launcher
import hosts.ble.BleDevice
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyTest

/** A09: the Fensario satellite antenna of the selected RV, opened from its dashboard tile, over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class FensarioTest {
    private val launcher = Launcher()
    private val antenna = BleDevice("FENSARIO")

    @After
    fun stop() {
        antenna.stop()
        launcher.stop()
    }

    /** The user's RV holding the antenna (model SK2TRAV1, the catalogue's code 03E) under [nickname]; home shown. */
    private fun rvWithAntenna(email: String, nickname: String) {
        launcher.signIn(email)
        launcher.rvWith(Triple(launcher.variant("03E", "SK2TRAV1", 4 to "FENSARIO", 5 to "Antenna", "Fensario"), antenna.name, nickname))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        antenna.start()
        launcher.start()
    }

    /** Angles as the ODU status characteristic reports them: type 6, then azimuth, elevation and skew, each 32 bits big-endian. */
    private fun angles(azimuth: Int, elevation: Int, skew: Int): ByteArray =
        java.nio.ByteBuffer.allocate(13).put(6).putInt(azimuth).putInt(elevation).putInt(skew).array()

    @Test
    fun connectsAndShowsTheAntennaPosition() {
        rvWithAntenna("j06-fensario@example.com", "Roof dish")
        launcher.openTile("Roof dish")
        launcher.settle(6000)
        assertTrue(launcher.screen is FensarioHomeFragment)
        // Connected, the screen asked the indoor unit for its state (the outdoor unit's is a read) and listens to the outdoor unit
        assertTrue(PelrotixUUIDs.CHARACTERISTIC_IDU_REQUEST.uuid in antenna.writes.map { it.first })
        assertTrue(antenna.subscribed(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS))

        // The antenna reports hundredths of a degree: 241.50°, 28.25°, -7.00°
        antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS, angles(24150, 2825, -700))
        launcher.waitFor { "241.5" in launcher.texts() }
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Roof dish", "241.5", "28.25", "-7.0")))
    }

    /** The texts of the dialog shown last, of its views that are shown. */
    private fun dialogTexts(): List<String> {
        fun walk(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    private fun writesTo(characteristic: PelrotixUUIDs) = antenna.writes.filter { it.first == characteristic.uuid }.map { it.second }

    @Test
    fun stowsTheAntenna() {
        rvWithAntenna("j06-fensario-stow@example.com", "Cab dish")
        launcher.openTile("Cab dish")
        launcher.waitFor { launcher.screen!!.view?.findViewById<View>(R.id.btnStartStow)?.isEnabled == true }
        val stow = launcher.screen!!.requireView().findViewById<TextView>(R.id.btnStartStow)
        assertEquals("Stow", stow.text.toString())
        assertTrue(stow.isEnabled)
        launcher.click(launcher.screen!!.requireView(), "Stow")
        launcher.waitFor { writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).lastOrNull()?.contentEquals(byteArrayOf(0x01)) == true }
        // The stow command goes to the outdoor unit's request characteristic
        assertArrayEquals(byteArrayOf(0x01), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last())

        // A second tap while the antenna stows sends nothing more and says the action runs
        launcher.click(launcher.screen!!.requireView(), "Stow")
        launcher.settle(500)
        assertEquals(1, writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).count { it.contentEquals(byteArrayOf(0x01)) })
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Working…"))
    }

    /** Once the antenna reports itself stowed, Stow sends the request again instead of only saying the action runs. */
    @Test
    fun stowsAgainOnceTheAntennaReportsStowed() {
        rvWithAntenna("n91-fensario-stow-again@example.com", "Van dish")
        launcher.openTile("Van dish")
        launcher.waitFor { launcher.screen!!.view?.findViewById<View>(R.id.btnStartStow)?.isEnabled == true }
        fun stows() = writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).count { it.contentEquals(byteArrayOf(0x01)) }
        launcher.click(launcher.screen!!.requireView(), "Stow")
        launcher.waitFor { stows() == 1 }
        // The antenna's command status: state 10627, stowed
        antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS, java.nio.ByteBuffer.allocate(7).put(1).putShort(0).putShort(10627).putShort(0).array())
        launcher.settle(1000)
        launcher.click(launcher.screen!!.requireView(), "Stow")
        launcher.waitFor { stows() == 2 }
        assertEquals(2, stows())
    }

    @Test
    fun changesThePowerMode() {
        // The indoor unit answers a power mode with its status: type 1, status 4104 (ODU power down), the app (2) as the command's source
        antenna.answer = { characteristic, request ->
            if (characteristic == PelrotixUUIDs.CHARACTERISTIC_IDU_REQUEST && request[0] == 0x00.toByte())
                listOf(PelrotixUUIDs.CHARACTERISTIC_IDU_STATUS to java.nio.ByteBuffer.allocate(5).put(1).putShort(4104).putShort(2).array())
            else emptyList()
        }
        rvWithAntenna("j06-fensario-power@example.com", "Van dish")
        launcher.openTile("Van dish")
        launcher.settle(6000)
        val selector = launcher.screen!!.requireView().findViewById<ViewGroup>(R.id.rsvPowerMode)
        selector.getChildAt(0).performClick()
        launcher.settle()
        // The modes offered; the user picks the second, low power
        val modes = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(4, modes.listView.adapter.count)
        modes.listView.performItemClick(null, 1, 1)
        launcher.settle()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Change power mode"))
        // Each button the confirm dialog shows has its words
        fun blankButtons(v: View): Int = when {
            v.visibility != View.VISIBLE -> 0
            v is android.widget.Button -> if (v.text.isBlank()) 1 else 0
            v is ViewGroup -> (0 until v.childCount).sumOf { blankButtons(v.getChildAt(it)) }
            else -> 0
        }
        assertEquals(0, blankButtons(ShadowDialog.getLatestDialog().window!!.decorView))
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        launcher.waitFor { writesTo(PelrotixUUIDs.CHARACTERISTIC_IDU_REQUEST).lastOrNull()?.contentEquals(byteArrayOf(0x00, 0x01)) == true }
        // The indoor unit is told: set power mode (0x00), low power (0x01)
        assertArrayEquals(byteArrayOf(0x00, 0x01), writesTo(PelrotixUUIDs.CHARACTERISTIC_IDU_REQUEST).last())
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Changing power mode…"))
        // On the unit's answer the dialog closes; the selector shows the new mode
        launcher.waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertTrue(launcher.texts(selector).toString(), "LowPower" in launcher.texts(selector))
    }

    /** The ODU information read: 38 bytes, the antenna's receiver model code at 0, the three target satellites' orbital positions (times -100) at 22, 26 and 30. */
    private fun oduInformation(primary: Int, alternateOne: Int, alternateTwo: Int, receiver: Int = 0): ByteArray =
        java.nio.ByteBuffer.allocate(38).putInt(0, receiver).putInt(22, primary * -100).putInt(26, alternateOne * -100).putInt(30, alternateTwo * -100).array()

    @Test
    fun searchesForTheTargetSatellites() {
        antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_INFO, oduInformation(119, 110, 129))
        // The phone knows where it is
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 44.27; longitude = -121.17; accuracy = 5f; time = System.currentTimeMillis() })
        rvWithAntenna("k38-fensario-search@example.com", "Rear dish")
        launcher.openTile("Rear dish")
        launcher.settle(6000)
        launcher.click(launcher.screen!!.requireView(), "Search")
        launcher.waitFor { launcher.texts().containsAll(listOf("Target satellites: 119, 110, 129", "Location: 44.27, -121.17")) }
        assertTrue(launcher.screen is FensarioSearchFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Target satellites: 119, 110, 129", "Location: 44.27, -121.17")))
        // With the phone's position known, "Use my GPS location" can be used and is on
        val gps = launcher.find(launcher.screen!!.requireView(), "Use my GPS location") as android.widget.CompoundButton
        assertTrue(gps.isEnabled && gps.isChecked)

        // The user has moved since the last search, so the antenna is not to start from its last known location
        val search = launcher.screen!!.requireView()
        launcher.find(search, "I have moved since the last search")!!.performClick()
        // The toolbar's title also reads "Search": the user taps the button that does
        fun showing(v: View): List<View> = when {
            !v.isShown -> emptyList()
            v is TextView && v.text.toString() == "Search" -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { showing(v.getChildAt(it)) }
            else -> emptyList()
        }
        showing(search).single { it.hasOnClickListeners() && it.isEnabled }.performClick()
        // The search screen closes after a second (of the program's IO clock, which runs in real time)
        launcher.waitFor { launcher.screen is FensarioHomeFragment }
        // Start search (0x04): the phone's latitude and longitude (hundredths of a degree), the three satellites times -100, not from the last location, all satellites
        val position = java.nio.ByteBuffer.allocate(8).putInt(4427).putInt(-12117).array()
        val satellites = java.nio.ByteBuffer.allocate(6).putShort(-11900).putShort(-11000).putShort(-12900).array()
        assertArrayEquals(byteArrayOf(0x04) + position + satellites + byteArrayOf(0, 0), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last())
        assertTrue(launcher.screen is FensarioHomeFragment)
    }

    /** The ODU's command status as its status characteristic reports it: type 1, then the status code, 16 bits. */
    private fun commandStatus(code: Int): ByteArray = java.nio.ByteBuffer.allocate(7).put(1).putShort(code.toShort()).array()

    @Test
    fun raisesTheAntennaToTheChosenElevation() {
        // The antenna moves its elevation motor to an absolute position (command 0x05, motor 1, movement 0, hundredths of
        // a degree), then reports the angles it reached and that the adjustment is done (10614)
        antenna.answer = { characteristic, request ->
            if (characteristic == PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST && request.size == 5 && request[0] == 0x05.toByte() &&
                request[1] == 1.toByte() && request[2] == 0.toByte()) {
                val elevation = java.nio.ByteBuffer.wrap(request, 3, 2).short.toInt()
                listOf(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS to angles(18000, elevation, 0),
                    PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS to commandStatus(10614))
            } else emptyList()
        }
        openAdvancedSetting("k38-fensario-raise@example.com", "Top dish", "Raise antenna")
        assertTrue(launcher.screen is FensarioRaiseAntennaFragment)

        // Of the three elevations offered (16°, 45°, 70°), the user picks the highest
        val raise = launcher.screen!!.requireView()
        raise.findViewById<com.google.android.material.slider.RangeSlider>(R.id.rsRaiseAntenna).setValues(70f)
        launcher.click(raise, "Raise antenna")
        launcher.waitFor { launcher.texts().containsAll(listOf("70°", "Current elevation: 70.0°")) }
        assertArrayEquals(byteArrayOf(0x05, 1, 0, 0x1B, 0x58), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last())
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("70°", "Current elevation: 70.0°")))
        // While it moved, the app showed its progress with Close; done, it says so and offers to move again or go on
        launcher.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && "Move again" in dialogTexts() }
        val shown = ShadowDialog.getShownDialogs().map { launcher.texts(it.window!!.decorView) }
        assertTrue(shown.toString(), shown.any { texts -> "Close" in texts && texts.any { it.startsWith("Adjusting elevation to") } })
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Adjustment complete", "Move again", "Continue")))
    }

    /** Opens the antenna's advanced settings from its home screen (where [atHome] runs first), then the entry [entry] there. */
    private fun openAdvancedSetting(email: String, nickname: String, entry: String, atHome: () -> Unit = {}) {
        rvWithAntenna(email, nickname)
        launcher.openTile(nickname)
        launcher.settle(6000)
        atHome()
        launcher.click(launcher.screen!!.requireView(), "Advanced settings")
        launcher.settle()
        assertTrue(launcher.screen is FensarioAdvSettingsFragment)
        launcher.click(launcher.screen!!.requireView(), entry)
        launcher.settle()
    }

    @Test
    fun calibratesTheElevation() {
        // Asked for an elevation calibration (0x08), the antenna moves to its calibration position and reports the move done
        antenna.answer = { characteristic, request ->
            if (characteristic == PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST && request.contentEquals(byteArrayOf(0x08)))
                listOf(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS to commandStatus(10614)) else emptyList()
        }
        openAdvancedSetting("k38-fensario-calibrate@example.com", "Bow dish", "Calibrate antenna")
        assertTrue(launcher.screen is FensarioCalibrateFragment)
        launcher.click(launcher.screen!!.requireView(), "Calibrate antenna")
        launcher.waitFor { "Confirm" in dialogTexts() }
        assertArrayEquals(byteArrayOf(0x08), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last())
        // In position, the antenna waits for the user's confirmation
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Calibrate antenna", "Confirm", "Stow", "Contact support")))
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        launcher.waitFor { writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).lastOrNull()?.contentEquals(byteArrayOf(0x09)) == true && launcher.screen is FensarioAdvSettingsFragment }
        assertArrayEquals(byteArrayOf(0x09), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last())
        assertTrue(launcher.screen is FensarioAdvSettingsFragment)
    }

    /** The antenna at azimuth 180°, elevation 35°, skew 12° (hundredths of a degree) moves a motor by the relative step
     *  it is sent (0x05, motor, movement 1), then reports its angles and the move done; the adjust screen opened. */
    private fun adjustScreen(email: String, nickname: String) {
        val position = intArrayOf(18000, 3500, 1200)
        antenna.answer = { characteristic, request ->
            if (characteristic == PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST && request.size == 5 && request[0] == 0x05.toByte() && request[2] == 1.toByte()) {
                position[request[1].toInt()] += java.nio.ByteBuffer.wrap(request, 3, 2).short.toInt()
                listOf(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS to angles(position[0], position[1], position[2]),
                    PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS to commandStatus(10614))
            } else emptyList()
        }
        openAdvancedSetting(email, nickname, "Adjust antenna") {
            antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS, angles(position[0], position[1], position[2]))
            launcher.settle(1000)
        }
    }

    @Test
    fun adjustsThePositionStepByStep() {
        adjustScreen("k38-fensario-adjust@example.com", "Stern dish")
        assertTrue(launcher.screen is FensarioAdjustFragment)
        // One step (1°) up, then one to the right
        launcher.screen!!.requireView().findViewById<View>(R.id.ivMoveUp).performClick()
        launcher.settle(3000)
        launcher.screen!!.requireView().findViewById<View>(R.id.ivMoveRight).performClick()
        launcher.waitFor { launcher.screen!!.requireView().findViewById<TextView>(R.id.azimuthText).text.toString() == "181.0" }
        val moves = writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).filter { it[0] == 0x05.toByte() }
        assertEquals(listOf(listOf<Byte>(0x05, 1, 1, 0, 100), listOf<Byte>(0x05, 0, 1, 0, 100)), moves.map { it.toList() })
        val adjust = launcher.screen!!.requireView()
        assertEquals(listOf("181.0", "36.0", "12.0"), listOf(R.id.azimuthText, R.id.elevationText, R.id.skewText).map { adjust.findViewById<TextView>(it).text.toString() })
        assertEquals("35.0", adjust.findViewById<TextView>(R.id.originalElevationText).text.toString())
    }

    /** The adjust screen's toolbar menu: Reset Fensario Position, confirmed, moves the antenna back by the step the user made. */
    @Test
    fun resetsThePositionFromTheToolbarMenu() {
        adjustScreen("m59-fensario-reset@example.com", "Keel dish")
        val adjust = launcher.screen!!.requireView()
        // The step selector reads its header and its step
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Movement increment", "1.0°")))
        PropertyTest.icon(adjust, "Move up")
        launcher.settle(3000)
        PropertyTest.icon(adjust, "More options")
        launcher.settle(500)
        assertEquals(listOf("Reset Fensario Position"), choices())
        choose(launcher, "Reset Fensario Position")
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Reset")
        fun moves() = writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).filter { it[0] == 0x05.toByte() }.map { it.toList() }
        launcher.waitFor { moves().size == 2 }
        // One step (1°) up, then the elevation motor sent the same step back (-100 hundredths)
        assertEquals(listOf(listOf<Byte>(0x05, 1, 1, 0, 100), listOf<Byte>(0x05, 1, 1, -1, -100)), moves())
        launcher.waitFor { adjust.findViewById<TextView>(R.id.elevationText).text.toString() == "35.0" }
    }

    /** The reset dialog offers Cancel: tapped, the dialog closes and the antenna is not moved back. */
    @Test
    fun cancelsTheResetFromTheToolbarMenu() {
        adjustScreen("m60-fensario-reset-cancel@example.com", "Bow dish")
        PropertyTest.icon(launcher.screen!!.requireView(), "More options")
        launcher.settle(500)
        choose(launcher, "Reset Fensario Position")
        val dialog = ShadowDialog.getLatestDialog()
        launcher.click(dialog.window!!.decorView, "Cancel")
        launcher.settle(1000)
        assertTrue(!dialog.isShowing)
        assertTrue(writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).none { it[0] == 0x05.toByte() })
    }

    /** Advanced settings: Single Satellite chosen as the search type, then satellite 101, confirmed, has the antenna search for it alone;
     *  Multi-Satellite, confirmed, has it search for the targets of its receiver model. */
    @Test
    fun searchesForASingleSatelliteChosenByItsWords() {
        // The antenna's receiver model is a DirecTV Triple (code 3)
        antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_INFO, oduInformation(0, 0, 0, receiver = 3))
        openAdvancedSetting("m59-fensario-single@example.com", "Mast dish", "Search type")
        assertEquals(listOf("Single Satellite", "Multi-Satellite"), choices())
        choose(launcher, "Single Satellite")
        // Each selector reads its header; the satellite one waits for a choice
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Antenna type", "Search type", "Single Satellite", "Satellite", "Select")))
        launcher.click(launcher.screen!!.requireView(), "Satellite")
        assertTrue(choices().toString(), choices().containsAll(listOf("82", "101", "119")))
        choose(launcher, "101")
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        launcher.waitFor { writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).any { it[0] == 0x04.toByte() } }
        // Start search (0x04): latitude and longitude 0 (no GPS fix), satellite 101 alone (times -100), not from the last location, orbitals only
        val satellites = java.nio.ByteBuffer.allocate(6).putShort(-10100).array()
        assertArrayEquals(byteArrayOf(0x04) + ByteArray(8) + satellites + byteArrayOf(0, 1), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last { it[0] == 0x04.toByte() })
        // "Changing search mode…" closes once the search has started
        assertTrue(dialogTexts().toString(), "Changing search mode…" in dialogTexts())
        // Five seconds of the program's IO clock, which runs in real time
        launcher.waitFor(30000) { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)

        // Multi-Satellite, then the satellite row asks to confirm the switch
        launcher.click(launcher.screen!!.requireView(), "Search type")
        choose(launcher, "Multi-Satellite")
        launcher.click(launcher.screen!!.requireView(), "Satellite")
        assertTrue(dialogTexts().toString(), "Switch to multi-satellite search?" in dialogTexts())
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        launcher.waitFor { writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).count { it[0] == 0x04.toByte() } == 2 }
        // The DirecTV Triple's targets: 101, 110 and 119
        val targets = java.nio.ByteBuffer.allocate(6).putShort(-10100).putShort(-11000).putShort(-11900).array()
        assertArrayEquals(byteArrayOf(0x04) + ByteArray(8) + targets + byteArrayOf(0, 1), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last { it[0] == 0x04.toByte() })
        launcher.waitFor(30000) { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    /** Advanced settings: Bell chosen as the antenna type, confirmed, is set (0x06, provider 17); the antenna, now a Bell receiver,
     *  says so when asked, the dialog closes and the antenna searches for Bell's targets. */
    @Test
    fun changesTheAntennaType() {
        antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_INFO, oduInformation(119, 110, 129, receiver = 12))
        antenna.answer = { characteristic, request ->
            if (characteristic == PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST && request[0] == 0x06.toByte())
                antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_INFO, oduInformation(91, 82, 0, receiver = request[1].toInt()))
            emptyList()
        }
        openAdvancedSetting("n60-fensario-type@example.com", "Dome dish", "Antenna type")
        assertTrue(launcher.texts().toString(), "Dish Western Arc" in launcher.texts())
        assertTrue(choices().toString(), choices().containsAll(listOf("Dish Western Arc", "Bell")))
        choose(launcher, "Bell")
        assertTrue(dialogTexts().toString(), "Set the antenna type to Bell?" in dialogTexts())
        val dialog = ShadowDialog.getLatestDialog()
        launcher.click(dialog.window!!.decorView, "Confirm")
        launcher.waitFor { !dialog.isShowing && writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).any { it[0] == 0x04.toByte() } }
        assertArrayEquals(byteArrayOf(0x06, 17), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).first { it[0] == 0x06.toByte() })
        assertTrue(!dialog.isShowing)
        assertTrue(launcher.texts().toString(), "Bell" in launcher.texts())
        // Start search (0x04) for Bell's targets, 91 and 82, orbitals only
        val targets = java.nio.ByteBuffer.allocate(6).putShort(-9100).putShort(-8200).array()
        assertArrayEquals(byteArrayOf(0x04) + ByteArray(8) + targets + byteArrayOf(0, 1), writesTo(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST).last())
    }

    /** The Wi-Fi provisioning answers: the network status (type 2: connected flag, name, one byte of end), a scan's
     *  records (signal, security ordinal, name) closed by type 0 on the scan control, and the state after a configuration. */
    private fun provisioning(networks: List<Triple<String, Int, Int>>) {
        var configured = ""
        antenna.answer = { characteristic, request ->
            fun status(name: String) = byteArrayOf(2, if (name.isEmpty()) 0 else 1) + name.toByteArray() + byteArrayOf(0)
            when {
                characteristic == PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL && request.contentEquals(byteArrayOf(1, 0)) ->
                    listOf(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL to status(configured))
                characteristic == PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL && request.contentEquals(byteArrayOf(0, 0)) ->
                    networks.map { (name, signal, security) ->
                        PelrotixUUIDs.CHARACTERISTIC_SCAN_RESULT to (java.nio.ByteBuffer.allocate(3).putShort(signal.toShort()).put(security.toByte()).array() + name.toByteArray())
                    } + (PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL to byteArrayOf(0, 0))
                characteristic == PelrotixUUIDs.CHARACTERISTIC_SSID_CONFIG -> { configured = String(request); emptyList() }
                characteristic == PelrotixUUIDs.CHARACTERISTIC_PASSWORD_CONFIG ->
                    listOf(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL to byteArrayOf(1, 1), PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL to status(configured))
                else -> emptyList()
            }
        }
    }

    @Test
    fun putsTheControllerOnWifi() {
        // Two secured networks nearby (WPA2 and WPA2-AES), and an open one the list leaves out
        provisioning(listOf(Triple("CampNet", -60, 3), Triple("Harbor5G", -70, 4), Triple("FreeWifi", -50, 0)))
        rvWithAntenna("m38-fensario-wifi@example.com", "Wifi dish")
        launcher.openTile("Wifi dish")
        launcher.waitFor(30000) { "Connect to Wi-Fi" in launcher.texts() }
        launcher.openTile("Connect to Wi-Fi")
        assertTrue("${launcher.screen}", launcher.screen is TravConnectWifiFragment)
        launcher.waitFor { "Harbor5G" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("CampNet", "Harbor5G")) && "FreeWifi" !in launcher.texts())

        launcher.openTile("Harbor5G")
        val password = launcher.screen as TravEnterWifiPasswordFragment
        assertTrue(launcher.texts().toString(), "Harbor5G" in launcher.texts())
        // The password field spans the page under the toolbar, Save below it: typed in under its header and saved as a user does
        launcher.type(password.requireView(), "Password", "tide-pool-7")
        assertTrue(password.viewBinding.btnSavePassword.top >= password.viewBinding.tbHubWifiPassword.bottom)
        launcher.click(password.requireView(), "Save")
        launcher.waitFor { writesTo(PelrotixUUIDs.CHARACTERISTIC_PASSWORD_CONFIG).isNotEmpty() }
        // The name, then the security (WPA2-AES, 4) and the password
        assertArrayEquals("Harbor5G".toByteArray(), writesTo(PelrotixUUIDs.CHARACTERISTIC_SSID_CONFIG).last())
        assertArrayEquals(byteArrayOf(4) + "tide-pool-7".toByteArray(), writesTo(PelrotixUUIDs.CHARACTERISTIC_PASSWORD_CONFIG).last())
        assertTrue("${launcher.screen}", launcher.screen is TravConnectWifiFragment)
        // Back on the Wi-Fi screen, the network being joined
        val wifi = launcher.screen as TravConnectWifiFragment
        launcher.waitFor { wifi.binding.wifiStatus.ssidText.text.toString() == "Harbor5G" }
        assertEquals("Harbor5G", wifi.binding.wifiStatus.ssidText.text.toString())
        // Below the list on a phone-size screen: "Scan for other networks" scans anew, then "Add network" opens its form
        fun scans() = writesTo(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL).count { it.contentEquals(byteArrayOf(0, 0)) }
        val scans = scans()
        launcher.click(wifi.requireView(), "Scan for other networks")
        assertTrue(wifi.binding.scanButton.height > 0)
        launcher.waitFor { scans() > scans && "CampNet" in launcher.texts() }
        assertTrue(launcher.texts().toString(), scans() > scans && "CampNet" in launcher.texts())
        launcher.click(wifi.requireView(), "Add network")
        assertTrue(wifi.binding.addNetworkText.height > 0)
        launcher.waitFor { launcher.screen is TravAddNetworkFragment }
        assertTrue("${launcher.screen}", launcher.screen is TravAddNetworkFragment)
    }

    /** Add network: a network the scan does not list, with WPA2 chosen by its words and a password, reaches the antenna. */
    @Test
    fun addsANetworkWithWpa2() {
        provisioning(emptyList())
        rvWithAntenna("m59-fensario-addnet@example.com", "Bay dish")
        launcher.openTile("Bay dish")
        launcher.waitFor(30000) { "Connect to Wi-Fi" in launcher.texts() }
        launcher.openTile("Connect to Wi-Fi")
        launcher.click(launcher.screen!!.requireView(), "Add network")
        launcher.waitFor { launcher.screen is TravAddNetworkFragment }
        val add = launcher.screen as TravAddNetworkFragment
        // The selectors read their headers; the security one waits for a choice
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Security", "Select", "Hidden network", "No")))
        launcher.type(add.requireView(), "Network name", "Quiet-Cove")
        launcher.click(add.requireView(), "Security")
        assertEquals(listOf("Open", "WEP", "WPA", "WPA2", "WPA2 Mixed", "WPA2 AES"), choices())
        choose(launcher, "WPA2")
        launcher.type(add.requireView(), "Password", "cove-key-22")
        launcher.click(add.requireView(), "Save")
        launcher.waitFor { writesTo(PelrotixUUIDs.CHARACTERISTIC_PASSWORD_CONFIG).isNotEmpty() }
        // The name, then the security (WPA2, 3) and the password
        assertArrayEquals("Quiet-Cove".toByteArray(), writesTo(PelrotixUUIDs.CHARACTERISTIC_SSID_CONFIG).last())
        assertArrayEquals(byteArrayOf(3) + "cove-key-22".toByteArray(), writesTo(PelrotixUUIDs.CHARACTERISTIC_PASSWORD_CONFIG).last())
    }

    companion object {
        /** The titles of the pop-up list open last (a selector's menu or list, a toolbar's overflow). */
        fun choices(): List<String> = popupList().let { list -> (0 until list.adapter.count).map { title(list.adapter.getItem(it)) } }

        /** Taps [title] in the pop-up list open last, as a finger does. */
        fun choose(launcher: Launcher, title: String) {
            val list = popupList()
            val index = (0 until list.adapter.count).first { title(list.adapter.getItem(it)) == title }
            list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
            launcher.settle(500)
        }

        private fun title(item: Any?) = ((item as? android.view.MenuItem)?.title ?: item).toString()

        private fun popupList(): android.widget.ListView {
            fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
            return all(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<android.widget.ListView>().first()
        }
    }
}
