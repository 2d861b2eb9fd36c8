package com.pelrotix.halo.ui.notification

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notification centre (A16): the bell opens device alerts and the account inbox; a message or an alert opens. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** Signs [email] in with two inbox messages and two device alerts, starts and taps the bell. */
    private fun openCentre(email: String) {
        launcher.signIn(email)
        for (title in listOf("Welcome aboard", "Points earned"))
            launcher.rest.add("notify", "notifications", """{"message":{"html":"<p>$title today</p>","raw":"$title today","title":"$title"},"target":"user","was_read":false}""", email)
        for (title in listOf("Leak found", "Door open"))
            launcher.rest.add("notify", "alerts", """{"device_id":"HUB-0801","message":{"html":"<p>$title now</p>","raw":"$title now","title":"$title"},"target":"device","was_read":false}""", email)
        launcher.start()
        launcher.settle()
        (launcher.screen as HomeFragment).binding.tbHome.menu.findItem(R.id.notifications).actionView!!.performClick()
        launcher.settle()
    }

    private fun clickable(text: String): View {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = find(launcher.screen!!.requireView())!!
        while (!view.hasOnClickListeners() && !view.isClickable) view = view.parent as View
        return view
    }

    @Test
    fun openingAnAlertShowsIt() {
        openCentre("j02-alerts@example.com")
        clickable("Door open").performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is DeviceAlertDetailsFragment)
        assertTrue(launcher.texts().contains("Door open"))
    }

    @Test
    fun readingInboxMessagesMarksThemRead() {
        val email = "j08-inbox@example.com"
        openCentre(email)
        clickable("Inbox").performClick()
        launcher.settle()
        for (title in listOf("Points earned", "Welcome aboard")) {
            clickable(title).performClick()
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is NorlaTorDetailsFragment)
            assertTrue(launcher.texts().containsAll(listOf(title, "$title today")))
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle()
        }
        val uid = launcher.rest.accounts[email]!!.id
        val read = launcher.rest.store["notify ~$uid/notifications"]!!.values.associate { it.get("message").asJsonObject.get("title").asString to it.get("was_read").asBoolean }
        assertEquals(mapOf("Welcome aboard" to true, "Points earned" to true), read)
    }
}
