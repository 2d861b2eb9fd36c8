package com.pelrotix.halo.ui.fensario

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

    private val api get() = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()

    /** The user's RV holding the antenna (model SK2TRAV1, the catalogue's code 03E) under [nickname]; home shown. */
    private fun rvWithAntenna(email: String, nickname: String) {
        launcher.signIn(email)
        val property = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        launcher.rest.add("nexus", "devices/variants", """{"id":"j06-03E","sequence_number":1,"identifier":"03E","description":"Fensario",
            "device":{"id":"j06-d03E","model_number":"SK2TRAV1","name":"Fensario","description":"","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":5,"name":"Antenna","description":"","icon":""},
            "family":{"id":4,"name":"FENSARIO","description":""}}}""")
        api.createRegistration(property, PropertyCreateRegistrationEntity("j06-03E", antenna.name, nickname, null, 0, 0, "", "", 0)).execute()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        antenna.start()
        launcher.start()
    }

    /** Clicks the dashboard tile that shows [nickname]. */
    private fun openTile(nickname: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == nickname -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var tile = find(launcher.screen!!.requireView())!!
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
        launcher.settle()
    }

    /** Angles as the ODU status characteristic reports them: type 6, then azimuth, elevation and skew, each 32 bits big-endian. */
    private fun angles(azimuth: Int, elevation: Int, skew: Int): ByteArray =
        java.nio.ByteBuffer.allocate(13).put(6).putInt(azimuth).putInt(elevation).putInt(skew).array()

    @Test
    fun connectsAndShowsTheAntennaPosition() {
        rvWithAntenna("j06-fensario@example.com", "Roof dish")
        openTile("Roof dish")
        launcher.settle(6000)
        assertTrue(launcher.screen is FensarioHomeFragment)
        // Connected, the screen asked the indoor unit for its state (the outdoor unit's is a read) and listens to the outdoor unit
        assertTrue(PelrotixUUIDs.CHARACTERISTIC_IDU_REQUEST.uuid in antenna.writes.map { it.first })
        assertTrue(antenna.subscribed(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS))

        antenna.report(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS, angles(180, 35, 12))
        launcher.settle(1000)
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Roof dish", "180.0", "35.0", "12.0")))
    }
}
