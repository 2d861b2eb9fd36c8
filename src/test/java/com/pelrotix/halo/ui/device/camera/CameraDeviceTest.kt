/*
 * Robolectric tests drive the camera page end to end against the Launcher's in-process fakes: a
 * REST store, fake cloud services and a fake Halo Voice on the local network. Most tests call
 * openCamera, which stores a camera variant, creates an RV and registers the camera through the
 * app's own property client, grants permissions and only then starts the app, so all seeding must
 * come before launcher.start. Each test then acts on the screen and checks both the UI and the
 * store, whose keys read like "nexus properties/<rv>/registrations". The local-stream test seeds
 * its own RV because it must open the Halo Voice page before the camera.
 */
package com.pelrotix.halo.ui.device.camera

import android.Manifest
import android.view.View
import android.widget.EditText
import api.dto.PropertyCreateRegistrationEntity
import app.di3.RestClients
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.membership.MembershipsFragment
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

/** A Halo Voice's camera, opened from its dashboard tile; its cloud stream is for members. */
@RunWith(RobolectricTestRunner::class)
class CameraDeviceTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own Launcher
     * and no state carries over from another test.
     */
    private val launcher = Launcher()

    /**
     * Runs after every test, whether it passed or failed, so each launcher is stopped before the
     * next test starts.
     */
    @After
    fun stop() = launcher.stop()

    /** Signs [email] in (a member when [member]), registers the camera [serial] as [nickname] in a new RV with [spaces], and opens its tile. Returns the RV's id. */
    private fun openCamera(email: String, nickname: String, serial: String = "CAM000021", member: Boolean = false, spaces: List<String> = emptyList()): String {
        launcher.signIn(email)
        // With member set, a subscription from MembershipCheckTest.MEMBERSHIP is stored under this
        // email in the treasury fake; without it, treasury has none, which the subscription-offer
        // test relies on.
        if (member) launcher.rest.add("treasury", "payments/subscriptions", com.pelrotix.halo.ui.home.MembershipCheckTest.MEMBERSHIP, email)
        // The variant id "k36-021" is what createRegistration refers to below, so this row must be
        // stored before the camera is registered.
        launcher.rest.add("nexus", "devices/variants", """{"id":"k36-021","sequence_number":1,"identifier":"021","description":"Camera",
            "device":{"id":"k36-d021","model_number":"RVHALOCAMERA","name":"Camera","description":"","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":15,"name":"Camera","description":"","icon":""},
            "family":{"id":1,"name":"Halo","description":""}}}""")
        // Goes through the app's own REST client, so the RV and the registration reach the fake
        // store by the same calls the app makes.
        val nexus = RestClients(RuntimeEnvironment.getApplication()).propertyRepository.propertyService
        // The id from the response body is the rv used in every store key below; the double-bang
        // throws if the create returned no body.
        val rv = nexus.createProperty(1, "Camera RV", null, "", null).execute().body()!!.id
        // Each space has a nickname equal to its id, so tests can use the same string as a store
        // key and as the label on screen.
        for (space in spaces) launcher.rest.add("nexus", "properties/$rv/spaces", """{"id":"$space","nickname":"$space"}""")
        // The response is not checked here; the screen assertion at the end fails if the camera
        // never got a tile.
        nexus.createRegistration(rv, PropertyCreateRegistrationEntity("k36-021", serial, nickname, null, 0, 0, "", "", 0)).execute()
        // The permissions are granted before start, so they are already held when the app first
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        launcher.openTile(nickname)
        // The message prints the actual screen, so a failure shows where the tap led instead.
        assertTrue("${launcher.screen}", launcher.screen is CameraDeviceFragment)
        return rv
    }

    @Test
    fun withoutMembershipTheCameraOffersTheSubscription() {
        openCamera("k36-camera-unpaid@example.com", "Rear camera")
        // Treasury answers unpaid: no stream, the subscription is offered instead
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Camera offline", "A camera subscription is needed to watch this camera")))
        // Clicks the view that shows the text "Subscribe" inside the camera page.
        launcher.click(launcher.screen!!.requireView(), "Subscribe")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)
    }

    @Test
    fun renameSendsTheNewNicknameAndShowsIt() {
        val rv = openCamera("k36-camera-rename@example.com", "Rear camera")
        // rivDeviceName is a compound row; its text field and edit icon are looked up inside it,
        // not in the whole page.
        val name = launcher.screen!!.requireView().findViewById<View>(R.id.rivDeviceName)
        name.findViewById<EditText>(R.id.etInput).setText("Awning camera")
        // Tapping the edit icon submits what was typed into etInput.
        name.findViewById<View>(R.id.ivEditIcon).performClick()
        // Waits until the toolbar title and the stored nickname both read the new name; single()
        // also fails unless exactly one registration is stored.
        launcher.waitFor { (launcher.screen as CameraDeviceFragment).viewBinding.tbCamera.title.toString() == "Awning camera" && launcher.rest.store["nexus properties/$rv/registrations"]!!.values.single().str("nickname") == "Awning camera" }
        assertEquals("Awning camera", launcher.rest.store["nexus properties/$rv/registrations"]!!.values.single().str("nickname"))
        assertEquals("Awning camera", (launcher.screen as CameraDeviceFragment).viewBinding.tbCamera.title.toString())
    }

    @Test
    fun removeDeletesTheCameraAndGoesBackHome() {
        val rv = openCamera("n52-camera-remove@example.com", "Porch camera")
        launcher.click(launcher.screen!!.requireView(), "Remove device")
        // The latest dialog is the confirmation that the "Remove device" click opened.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        // The Remove button must have been laid out, with a width above zero, before it is
        // clicked.
        launcher.waitFor { (launcher.find(dialog, "Remove")?.width ?: 0) > 0 }
        launcher.click(dialog, "Remove")
        launcher.waitFor { launcher.screen is com.pelrotix.halo.ui.home.HomeFragment }
        // The registrations key must still exist and be empty; the double-bang throws if the key
        // were gone.
        assertTrue(launcher.rest.store["nexus properties/$rv/registrations"]!!.isEmpty())
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.home.HomeFragment)
    }

    @Test
    fun theCameraMovesToAnotherSpaceOfItsRv() {
        val rv = openCamera("n77-camera-space@example.com", "Bunk camera", spaces = listOf("Bunk room", "Galley"))
        // The location row offers the RV's spaces; the camera, in none of them yet, is in Default
        launcher.waitFor { "Galley" in (launcher.screen as CameraDeviceFragment).viewBinding.rsvLocation.selectValues }
        // The row shows its current value, "Default", and a tap on it opens the chooser.
        launcher.click(launcher.screen!!.requireView(), "Default")
        // The choices list the spaces in the order they were seeded, with Default last.
        assertEquals(listOf("Bunk room", "Galley", "Default"), com.pelrotix.halo.ui.fensario.FensarioTest.choices())
        com.pelrotix.halo.ui.fensario.FensarioTest.choose(launcher, "Galley")
        // The camera's registration id is the only key under the RV's registrations.
        val camera = launcher.rest.store["nexus properties/$rv/registrations"]!!.keys.single()
        // The safe call lets the wait go on while the Galley registrations key does not exist yet.
        launcher.waitFor { launcher.rest.store["nexus properties/$rv/spaces/Galley/registrations"]?.keys == setOf(camera) }
        assertEquals(setOf(camera), launcher.rest.store["nexus properties/$rv/spaces/Galley/registrations"]?.keys)
        assertEquals("Galley", (launcher.screen as CameraDeviceFragment).viewBinding.rsvLocation.selectedValue)
    }

    @Test
    fun resourcesOpenTheResourcesScreen() {
        // The question is stored before the camera opens, so it is already there when the
        // Resources screen loads its list.
        launcher.rest.add("nexus", "media/questions", """{"id": "n52-q-1", "title": "How do I aim my camera?", "display_order": 1,
            "description": "Cameras", "content": "Loosen the mount and turn it."}""")
        openCamera("n52-camera-resources@example.com", "Hitch camera")
        // Beside Resources, no admin password row: the camera has none
        assertTrue(launcher.texts().toString(), "Resources" in launcher.texts() && "Set admin password" !in launcher.texts())
        launcher.click(launcher.screen!!.requireView(), "Resources")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.resources.ResourcesFragment)
        launcher.waitFor { "How do I aim my camera?" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "How do I aim my camera?" in launcher.texts())
    }

    @Test
    fun membersWatchTheCloudStreamOfTheChosenCamera() {
        val email = "m36-camera-member@example.com"
        // Streams exist for two serials, but only CAM000036 is opened; the session check below
        // proves the page picked that camera's stream and not the other.
        for (serial in listOf("CAM000036", "CAM000037")) launcher.aws.kinesisVideo.addStream(serial)
        openCamera(email, "Awning camera", "CAM000036", member = true)
        val camera = launcher.screen as CameraDeviceFragment
        // A member's page connects to the cloud; a tap on the status asks for the cloud stream
        launcher.waitFor { camera.viewBinding.lCameraPlayer.btnToggleFulScreen.isEnabled }
        camera.viewBinding.lCameraPlayer.cameraStatusText.performClick()
        // Gives the stream request a second to go out before the shadow update arrives.
        launcher.settle(1000)
        // The camera reports in its shadow that it streams
        launcher.aws.shadows.onPublish("\$aws/things/CAM000036/shadow/name/006202:DEFAULT/update", """{"state":{"reported":{"006206":1}}}""")
        launcher.waitFor { camera.player?.currentMediaItem != null }
        // The played item's URI is the HLS address the fake Kinesis Video service handed out.
        val url = camera.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(url, url.startsWith(launcher.aws.kinesisVideo.url + "/hls/"))
        // The session id is the second-to-last path segment: for a URL ending in
        // "/hls/abc/index.m3u8", the split gives "abc".
        assertEquals("CAM000036", launcher.aws.kinesisVideo.sessions[url.split("/").let { it[it.size - 2] }])
        assertTrue(launcher.texts().toString(), "Live" in launcher.texts())
    }

    /** A JPEG picture of [width] by [height] pixels, as the Halo Voice's camera sends each frame. */
    private fun jpeg(width: Int, height: Int): ByteArray = java.io.ByteArrayOutputStream().also {
        // A blank TYPE_INT_RGB image of the given size; only its width and height matter to the
        // tests.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
    }.toByteArray()

    @Test
    fun watchesTheCameraLocallyThroughTheHaloVoice() {
        // The reply key is just the start of a SUBSCRIBE command; the ack names gst_camera_1,
        // which a later check expects in the page's SUBSCRIBE message.
        launcher.voice.camera.replies["{\"command\": \"SUBSCRIBE="] = """{"subscribe_ack":{"camera":"gst_camera_1","success":true}}"""
        // The frames are 4×3 and then 8×6; waiting for width 8 shows that the second frame was
        // decoded.
        launcher.voice.camera.frames = listOf(jpeg(4, 3), jpeg(8, 6))
        launcher.signIn("m36-camera-local@example.com")
        val nexus = RestClients(RuntimeEnvironment.getApplication()).propertyRepository.propertyService
        val rv = nexus.createProperty(1, "Camera RV", null, "", null).execute().body()!!.id
        // The same "0049" is announced below as RVHALO-0049 and opened as a tile.
        nexus.findRegistration(rv, "0049", "3").execute()
        launcher.rest.add("nexus", "devices/variants", """{"id":"k36-021","sequence_number":1,"identifier":"021","description":"Camera",
            "device":{"id":"k36-d021","model_number":"RVHALOCAMERA","name":"Camera","description":"","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":15,"name":"Camera","description":"","icon":""},
            "family":{"id":1,"name":"Halo","description":""}}}""")
        nexus.createRegistration(rv, PropertyCreateRegistrationEntity("k36-021", "CAM000049", "Step camera", null, 0, 0, "", "", 0)).execute()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        // The user opens the Halo Voice first: the app finds it on the local network and connects
        launcher.voice.announce("RVHALO-0049")
        launcher.openTile("0049")
        val voice = launcher.screen as com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
        // The test leaves the Voice page only after connectedVoice is set.
        launcher.waitFor { voice.deviceViewModel.connectedVoice != null }
        launcher.screen!!.requireActivity().onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        // Records the class of the page that Back leads to, so leaving the camera later can be
        // checked against it.
        val home = launcher.screen!!::class
        launcher.openTile("Step camera")
        val camera = launcher.screen as CameraDeviceFragment
        val player = camera.viewBinding.localCameraPlayer.pvCamera
        // Reads MjpegView's private frame field by reflection; it holds the last decoded bitmap
        // and is null before the first frame.
        val frame = com.pelrotix.mjpegviewer.MjpegView::class.java.getDeclaredField("frame").apply { isAccessible = true }
        launcher.waitFor { (frame.get(player) as android.graphics.Bitmap?)?.width == 8 }
        assertTrue(launcher.voice.camera.received.toString(), launcher.voice.camera.received.any { "SUBSCRIBE=gst_camera_1" in it })
        val shown = frame.get(player) as android.graphics.Bitmap
        assertEquals(8 to 6, shown.width to shown.height)
        assertTrue(launcher.texts().toString(), "Live" in launcher.texts())
        // Full screen opens the local camera's own player, on the same stream
        com.pelrotix.halo.ui.property.PropertyTest.icon(camera.requireView(), "Full screen")
        launcher.settle()
        val full = launcher.screen as LocalCameraFullscreenFragment
        // The full-screen page gets the same cameraUrl as the camera page, and the nickname as its
        // device name.
        assertEquals(camera.cameraUrl to "Step camera", full.cameraUrl to full.deviceName)
        launcher.waitFor { (frame.get(full.viewBinding.child.pvCamera) as android.graphics.Bitmap?)?.width == 8 }
        assertEquals(8, (frame.get(full.viewBinding.child.pvCamera) as android.graphics.Bitmap).width)
        // Back returns to the camera page, and Back again leaves it for the page before
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is CameraDeviceFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        assertEquals(home, launcher.screen!!::class)
        // Opened again, the page subscribes anew (after the app's 3 s pause) and shows the local picture; Full screen opens the local player
        launcher.openTile("Step camera")
        val again = launcher.screen as CameraDeviceFragment
        // Waits up to 40 s, which covers the 3 s pause before the new subscription and the frame
        // decode after it.
        launcher.waitFor(40000) { (frame.get(again.viewBinding.localCameraPlayer.pvCamera) as android.graphics.Bitmap?)?.width == 8 }
        assertEquals(8, (frame.get(again.viewBinding.localCameraPlayer.pvCamera) as android.graphics.Bitmap?)?.width)
        assertTrue(launcher.texts().toString(), "Live" in launcher.texts())
        com.pelrotix.halo.ui.property.PropertyTest.icon(again.requireView(), "Full screen")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is LocalCameraFullscreenFragment)
        // The app's search of the network ends before the program does
        val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.nsd.NsdManager::class.java))
        // Polls up to 40 times, settling 400 ms whenever an "_http._tcp." discovery listener is
        // still registered, so it waits at most 16 s.
        repeat(40) { if (!nsd.getDiscoveryListeners("_http._tcp.").isNullOrEmpty()) launcher.settle(400) }
    }
}
