/*
 * Checks the path of a push message from delivery to the screen it opens. An account is signed in,
 * then an RV and two registered devices are created through the app's own property repository, and
 * only the second device's id is kept. The app is started, and a push naming that device is handed
 * to a Robolectric-built MessagingService. The test then reads the notification that was posted
 * and the intent it would fire, and replays that intent through the launcher.
 */
package com.pelrotix.halo.firebase

import android.app.Notification
import android.app.NotificationManager
import api.dto.PropertyCreateRegistrationEntity
import app.di3.RestClients
import hosts.Launcher
import hosts.lan.deliverPush
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.pelrotix.halo.ui.resources.ResourcesFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message (A16): its notification, and the device it opens when tapped. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun tappedPushOpensItsDevice() {
        val app = RuntimeEnvironment.getApplication()
        launcher.signIn("j02-push@example.com")
        val repo = RestClients(app).propertyRepository
        // runBlocking makes the repository calls finish, and the device id exist, before the app
        // starts and the push names it.
        val device = runBlocking {
            val rv = repo.uploadFile(1, "Push Coach", "{}", null).data!!.id
            repo.fetchIdentity(rv, PropertyCreateRegistrationEntity("1", "HUB-0701", null, null, 0, 0, "2026-01-01", "", 0))
            // Only this second registration's id is kept, so the push targets the device
            // registered second.
            repo.fetchIdentity(rv, PropertyCreateRegistrationEntity("3", "VOICE-0702", null, null, 0, 0, "2026-01-01", "", 0)).data!!.id
        }
        launcher.start()
        // The service is built and created directly through Robolectric rather than started by the
        // system, so deliverPush can call into it.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        deliverPush(service, mapOf("device_id" to device), title = "Voice offline", body = "The Halo Voice stopped answering")
        launcher.settle(500)
        // last() takes the notification posted most recently, which is the one this push produced.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // The push's title is expected in the notification's EXTRA_TEXT extra.
        assertEquals("Voice offline", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent inside the notification's PendingIntent, the one a tap would
        // fire.
        val tapped = shadowOf(notification.contentIntent).savedIntent
        assertEquals(device, tapped.getStringExtra("device_id"))
        // The splash opens the device's page, which forwards a device of no known model to its resources.
        launcher.start(tapped)
        // The screen is reached only after the splash and the device page have both acted, so the
        // test waits rather than checking at once.
        launcher.waitFor { launcher.screen is ResourcesFragment }
        assertTrue("${launcher.screen}", launcher.screen is ResourcesFragment)
        assertTrue(launcher.texts().contains("Contact support"))
    }
}
