package com.pelrotix.halo.ui.temphumidity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A13: a temperature/humidity sensor behind the Halo Hub of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class TempHumidityTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    private val api get() = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()

    /** A catalogue model: its variant (identifier = the model's code) and device, named for this test. */
    private fun model(code: String, model: String, family: String): String {
        launcher.rest.add("nexus", "devices/variants", """{"id":"j06-$code","sequence_number":1,"identifier":"$code","description":"$model",
            "device":{"id":"j06-d$code","model_number":"$model","name":"$model","description":"","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":14,"name":"Sensor","description":"","icon":""},
            "family":{"id":1,"name":"$family","description":""}}}""")
        return "j06-$code"
    }

    /** Registers [identifier] of [variant] to [property] as the app's register call does; returns the registration id. */
    private fun register(property: String, variant: String, identifier: String, nickname: String): String =
        api.createRegistration(property, PropertyCreateRegistrationEntity(variant, identifier, nickname, null, 0, 0, "", "", 0)).execute().body()!!.id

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

    /** The user's RV with a Halo Hub and [sensor] attached to it, home shown; returns the property id and the sensor's registration id. */
    private fun rvWithSensor(email: String, sensor: String, code: String, model: String): Pair<String, String> {
        launcher.signIn(email)
        val property = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        val hub = register(property, model("022", "IOTHUB", "HALOHUB"), "HALOHUB", "Hall hub")
        val registration = register(property, model(code, model, "HALOHUB"), "A1B2C3D4E5F6", sensor)
        api.addRegistrationAttachment(property, hub, registration).execute()
        launcher.start()
        return property to registration
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        launcher.settle()
    }

    @Test
    fun renameTheSensorFromItsScreen() {
        val (property, sensor) = rvWithSensor("j06-temp-rename@example.com", "Fridge", "042", "HSTMP1")
        openTile("Fridge")
        val screen = launcher.screen as TempHumidityFragment
        assertTrue(launcher.texts().containsAll(listOf("Fridge", "HSTMP1", "A1B2C3D4E5F6")))

        screen.viewBinding.rivDeviceName.binding.etInput.setText("Cool box")
        screen.viewBinding.rivDeviceName.binding.ivEditIcon.performClick()
        dialogButton(AlertDialog.BUTTON_POSITIVE)

        assertEquals("Cool box", api.getRegistration(property, sensor, "").execute().body()!!.nickname)
        assertEquals("Device name changed", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Cool box", screen.viewBinding.tbDevice.title)
    }
}
