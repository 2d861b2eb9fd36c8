package com.pelrotix.halo.ui.albevo

import android.Manifest
import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import hosts.Launcher
import hosts.ble.BleDevice
import org.junit.After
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

    private val api get() = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()

    /** The user's RV holding the amplifier (model HA2000, the catalogue's code 005) under [nickname]; home shown. */
    private fun rvWithAmplifier(email: String, nickname: String) {
        launcher.signIn(email)
        val property = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        launcher.rest.add("nexus", "devices/variants", """{"id":"j06-005","sequence_number":1,"identifier":"005","description":"Albevo",
            "device":{"id":"j06-d005","model_number":"HA2000","name":"Albevo","description":"TV antenna amplifier","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":5,"name":"Antenna","description":"","icon":""},
            "family":{"id":7,"name":"SMART_WAVE","description":""}}}""")
        api.createRegistration(property, PropertyCreateRegistrationEntity("j06-005", amplifier.name, nickname, null, 0, 0, "", "", 0)).execute()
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
}
