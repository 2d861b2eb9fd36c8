/*
 * Drives the smart-lock page under Robolectric against a simulated Bluetooth lock and a launcher
 * that fakes the app's backend. Tests that need readings seed the lock's characteristics with
 * report. rvWithLock then signs in, registers the lock on an RV and starts both sides. Each test
 * opens the page from its dashboard tile and waits for the lock to be subscribed or for the views
 * to change. Assertions read the page's binding and the lock's recorded writes, each a pair of
 * characteristic UUID and bytes sent, with the newest last.
 */
package com.pelrotix.halo.ui.lock

import android.Manifest
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import hosts.Launcher
import hosts.ble.BleDevice
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.pelrotix.halo.R
import org.robolectric.shadows.ShadowPopupMenu
import android.widget.Button
import com.pelrotix.halo.ui.home.HomeFragment
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.pelrotix.halo.ui.fensario.FensarioTest

/** A12: the smart lock of the selected RV, opened from its dashboard tile, over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class LockHomeTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own launcher and lock, and
     * no app state carries over between tests.
     */
    private val launcher = Launcher()
    /**
     * The simulated lock the app connects to; its name also supplies the serial registered in
     * rvWithLock.
     */
    private val lock = BleDevice("BLE_LOCK")

    @After
    fun stop() {
        // Runs after every test, failed ones included, so neither the simulated lock nor the
        // launcher outlives a test.
        lock.stop()
        launcher.stop()
    }

    /** The user's RV holding the lock (the catalogue's code 053) under [nickname], its serial the lock's advertised one; home shown.
     *  Returns the property's id and the lock's registration id. */
    private fun rvWithLock(email: String, nickname: String): Pair<String, String> {
        launcher.signIn(email)
        // The serial is the second space-separated word of the lock's name, so the registered
        // device matches what the lock advertises.
        val variant = launcher.variant("053", "BLELOCK1", 6 to "BLE_LOCK", 27 to "Lock", "Smart lock")
        val (property, registrations) = launcher.rvWith(Triple(variant, lock.name.split(" ")[1], nickname))
        // Location and the Bluetooth scan and connect permissions are granted before the app
        // starts, so it can scan and connect without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT)
        // The lock is started before the launcher, so it is already running when the app starts.
        lock.start()
        launcher.start()
        // The lock is the only device near the phone
        launcher.device.stop()
        // single() fails the test unless the RV got exactly one registration.
        return property to registrations.single()
    }

    /** The lock state characteristic's bytes: health OK, then last and current status (14 locked, 15 unlocked). */
    private fun state(current: Int): ByteArray = byteArrayOf(0, 0, 0, 1, current.toByte(), current.toByte(), 1, current.toByte(), current.toByte())

    @Test
    fun unlockSendsTheCommandAndShowsTheLocksNewState() {
        // These readings are set before the page opens: locked, battery 85 and power mode 0, which
        // later assertions expect to see as 85% and Normal.
        lock.report(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE, state(14))
        lock.report(PelrotixUUIDs.CHARACTERISTIC_BATTERY_LEVEL, byteArrayOf(85))
        lock.report(PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE, byteArrayOf(0))
        rvWithLock("j07-lock-unlock@example.com", "Front door")
        launcher.openTile("Front door")
        // The subscription to the lock state shows the page has connected; waitFor blocks until it
        // appears.
        launcher.waitFor { lock.subscribed(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE) }
        val screen = launcher.screen as LockHomeFragment
        assertTrue(lock.subscribed(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE))
        // A report after the subscription is what updates the status text; locked (14) shows the
        // unlock prompt and checks the toggle.
        lock.report(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE, state(14))
        launcher.waitFor { screen.binding.statusText.text.toString() == "Tap to unlock door" }
        assertTrue(screen.binding.lockToggle.isChecked)
        assertEquals("Tap to unlock door", screen.binding.statusText.text.toString())

        screen.binding.lockToggle.performClick()
        launcher.waitFor { lock.writes.lastOrNull()?.first == PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE_REQUEST.uuid }
        val (uuid, bytes) = lock.writes.last()
        assertEquals(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE_REQUEST.uuid, uuid)
        // Only bytes 4 to 6 of the written value are compared; the rest of the payload goes
        // unchecked.
        assertArrayEquals(byteArrayOf(0x0C, 0x00, 0x0C), bytes.sliceArray(4..6))

        // The lock now reports unlocked (15), and the page's text follows that report.
        lock.report(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE, state(15))
        launcher.waitFor { screen.binding.statusText.text.toString() == "Tap to lock door" }
        assertEquals("Tap to lock door", screen.binding.statusText.text.toString())

        // Left with Back and opened again from its tile: the page reaches the lock over its one link, shows its state and locks it
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        // settle lets the return to the dashboard finish before the tile is tapped again.
        launcher.settle()
        launcher.openTile("Front door")
        // This is a new fragment, so its binding is read afresh; battery and power mode still come
        // from the readings seeded at the start.
        val again = launcher.screen as LockHomeFragment
        launcher.waitFor { again.binding.statusText.text.toString() == "Tap to lock door" && again.binding.titleText.text.toString() == "85%" &&
            again.binding.rsvPowerMode.selectedValue == "Normal" }
        assertEquals("Tap to lock door", again.binding.statusText.text.toString())
        assertEquals("85%", again.binding.titleText.text.toString())
        assertEquals("Normal", again.binding.rsvPowerMode.selectedValue)
        again.binding.lockToggle.performClick()
        // Both toggles write to the same characteristic, so the wait checks the bytes rather than
        // the UUID to tell this write from the earlier one.
        launcher.waitFor { lock.writes.last().second.sliceArray(4..6).contentEquals(byteArrayOf(0x0D, 0x00, 0x0D)) }
        assertEquals(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE_REQUEST.uuid, lock.writes.last().first)
        assertArrayEquals(byteArrayOf(0x0D, 0x00, 0x0D), lock.writes.last().second.sliceArray(4..6))
        lock.report(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE, state(14))
        launcher.waitFor { again.binding.statusText.text.toString() == "Tap to unlock door" }
        assertEquals("Tap to unlock door", again.binding.statusText.text.toString())
    }

    /** Presses the positive button of the dialog shown last and lets its request land. */
    private fun confirm() {
        // button1 is the platform id of a dialog's positive button; the latest dialog is the one
        // the preceding click opened.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        launcher.settle()
    }

    @Test
    fun renameThenRemoveTheLock() {
        val (property, registration) = rvWithLock("k39-lock-rename@example.com", "Side door")
        launcher.openTile("Side door")
        val screen = launcher.screen as LockHomeFragment

        screen.binding.nicknameInput.inputValue = "Cargo door"
        // Tapping the input's edit icon after setting its value opens a confirmation dialog;
        // nothing is saved until confirm presses it.
        screen.binding.nicknameInput.binding.ivEditIcon.performClick()
        confirm()
        // The nickname is read back from the launcher's nexus service, not from the screen.
        assertEquals("Cargo door", launcher.nexus.getRegistration(property, registration, "").execute().body()!!.nickname)
        // A second dialog then reports the change and needs its own confirmation before the
        // toolbar title is checked.
        assertTrue("Device name changed" in launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        confirm()
        assertEquals("Cargo door", screen.binding.toolbar.title)

        launcher.click(screen.requireView(), "Remove device")
        confirm()
        launcher.waitFor { ShadowDialog.getLatestDialog()?.let { "Device removed" in launcher.texts(it.window!!.decorView) } == true }
        // orEmpty treats a missing registrations map as empty, so the check also passes when the
        // property has no registrations left at all.
        assertTrue(registration !in launcher.rest.store["nexus properties/$property/registrations"].orEmpty().keys)
        assertTrue("Device removed" in launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        confirm()
        // The failure message prints the current screen if the app did not return home.
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    @Test
    fun storageModeIsWrittenAfterTheModeTheLockReported() {
        lock.report(PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE, byteArrayOf(0))
        // Set to a mode, the lock reports the mode it is in
        lock.answer = { characteristic, request ->
            if (characteristic == PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE) listOf(characteristic to request) else emptyList() }
        rvWithLock("k39-lock-power@example.com", "Rear door")
        launcher.openTile("Rear door")
        // as? and the safe calls keep the wait polling while another screen is still showing.
        launcher.waitFor { (launcher.screen as? LockHomeFragment)?.binding?.rsvPowerMode?.selectedValue == "Normal" }
        val screen = launcher.screen as LockHomeFragment
        // The mode the lock gave when the app read it on connecting
        assertEquals("Normal", screen.binding.rsvPowerMode.selectedValue)

        // The selector reads its header; its list holds the power modes alone
        launcher.click(screen.requireView(), "Power mode")
        // The popup lists three entries named with Mode, while the selector itself shows short
        // names such as Normal and Storage.
        assertEquals(listOf("Low Power", "Normal Mode", "Storage Mode"), FensarioTest.choices())
        FensarioTest.choose(launcher, "Storage Mode")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(launcher.texts(dialog.window!!.decorView).toString(), "Change power mode" in launcher.texts(dialog.window!!.decorView))
        // Nothing is written until the dialog's confirm button is pressed.
        dialog.findViewById<Button>(R.id.btnStowConfirm).performClick()
        launcher.waitFor { lock.writes.lastOrNull()?.first == PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE.uuid }
        val (uuid, bytes) = lock.writes.last()
        assertEquals(PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE.uuid, uuid)
        // Storage Mode goes out as the single byte 2, where the 0 read on connecting showed as
        // Normal.
        assertArrayEquals(byteArrayOf(2), bytes)
        // On the lock's report "Changing power mode…" closes and the selector shows the lock's new mode
        launcher.waitFor { !dialog.isShowing }
        assertTrue(!dialog.isShowing)
        assertEquals("Storage", screen.binding.rsvPowerMode.selectedValue)
    }

    @Test
    fun cancelledPowerModeIsNotWritten() {
        lock.report(PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE, byteArrayOf(0))
        rvWithLock("n58-lock-cancel@example.com", "Side door")
        launcher.openTile("Side door")
        // The longer settle lets the page connect and read the seeded power mode before the
        // selector is used.
        launcher.settle(8000)
        val screen = launcher.screen as LockHomeFragment
        // The selector is driven by hand: its first child opens a popup menu, whose storageMode
        // item is clicked through the Robolectric shadow's listener.
        screen.binding.rsvPowerMode.getChildAt(0).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.storageMode))
        // The confirm dialog's Cancel closes it and sends the lock nothing
        launcher.settle(500)
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Cancel")
        launcher.settle()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        // No write reached the power-mode characteristic, and the selector still shows the mode
        // the lock reported.
        assertTrue(lock.writes.none { it.first == PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE.uuid })
        assertEquals("Normal", screen.binding.rsvPowerMode.selectedValue)
    }

    @Test
    fun autoLockSendsProximityModeUntilTurnedOff() {
        rvWithLock("k39-lock-auto@example.com", "Back door")
        launcher.openTile("Back door")
        launcher.settle(8000)
        val screen = launcher.screen as LockHomeFragment
        // The filter runs anew on each call, so it counts the proximity writes sent so far.
        fun proximityWrites() = lock.writes.filter { it.first == PelrotixUUIDs.CHARACTERISTIC_LOCK_PROXIMITY_MODE.uuid }

        launcher.find(screen.requireView(), "Auto-lock when I walk away")!!.performClick()
        launcher.waitFor { proximityWrites().size >= 2 }
        // Enabled again about every second while the switch is on
        assertTrue(proximityWrites().size >= 2)
        // Every proximity write so far is the single byte 1.
        assertTrue(proximityWrites().all { it.second.contentEquals(byteArrayOf(1)) })

        launcher.find(screen.requireView(), "Auto-lock when I walk away")!!.performClick()
        // The first settle lets any write already in flight land after the switch is turned off;
        // the count taken then must not grow over the next settle.
        launcher.settle(6000)
        val sent = proximityWrites().size
        launcher.settle(8000)
        assertEquals(sent, proximityWrites().size)
        // The switch inside the GPS report block must be off again.
        assertTrue(!screen.binding.gpsReport.gpsSwitch.isChecked)
    }
}
