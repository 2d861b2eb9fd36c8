package com.pelrotix.halo.ui.device.starlink

import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowChoreographer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A14: the Starlink of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class StarlinkTest {
    private val launcher = Launcher()

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        launcher.stop()
    }

    private val api get() = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()

    /** The user's RV with the Starlink [serial] (the catalogue's code 051) named [nickname], home shown. */
    private fun rvWithStarlink(email: String, serial: String, nickname: String) {
        launcher.signIn(email)
        val property = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        launcher.rest.add("nexus", "devices/variants", """{"id":"k39-051","sequence_number":1,"identifier":"051","description":"Starlink",
            "device":{"id":"k39-d051","model_number":"STARLINK","name":"Starlink","description":"","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":30,"name":"Satellite","description":"","icon":""},
            "manufacturer":{"id":2,"name":"SpaceLink","description":"","icon":"","url":""},"family":{"id":9,"name":"STARLINK","description":""}}}""")
        api.createRegistration(property, PropertyCreateRegistrationEntity("k39-051", serial, nickname, null, 0, 0, "", "", 0)).execute()
        launcher.start()
    }

    @Test
    fun showsTheStatusItsShadowReports() {
        // The page's loading shimmer animates without end: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true)
        val now = System.currentTimeMillis()
        launcher.aws.broker.publish("\$aws/things/STAR-0001/shadow/update",
            """{"state":{"reported":{"lastUpdated":$now,"uptime":7260,"latency":31.5,"downloadSpeed":180.5,"uploadSpeed":14.2}}}""")
        launcher.rest.add("treasury", "devices/STAR-0001/plans", """{"iccid":"8901260000000000001","plan":null}""")
        rvWithStarlink("k39-starlink@example.com", "STAR-0001", "Roof dish")
        launcher.openTile("Roof dish")
        launcher.settle(8000)

        val screen = launcher.screen as StarlinkFragment
        assertEquals("8901260000000000001", screen.starlinkViewModel.stateFlow.value.iccid)
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("2h", "Uptime", "14.2 Mbps", "Upload", "180.5 Mbps", "Download", "Connected", "SpaceLink")))
    }
}
