/*
 * Exercises the notification centre by seeding the launcher's REST store with inbox messages and
 * device alerts, then opening the home screen's bell. Tests find rows by their text: clickable
 * finds the first visible view with that text and climbs to an ancestor that takes taps. swipeLeft
 * feeds a RecyclerView a finger's touch events plus a draw pass done by hand. Outcomes are checked
 * on screen and in the store, under keys that hold the user's id.
 */
package com.pelrotix.halo.ui.notification

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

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
            // Every message starts with was_read false, so the inbox test can see the flag change.
            launcher.rest.add("notify", "notifications", """{"message":{"html":"<p>$title today</p>","raw":"$title today","title":"$title"},"target":"user","was_read":false}""", email)
        for (title in listOf("Leak found", "Door open"))
            // Both alerts name the same device id.
            launcher.rest.add("notify", "alerts", """{"device_id":"HUB-0801","message":{"html":"<p>$title now</p>","raw":"$title now","title":"$title"},"target":"device","was_read":false}""", email)
        launcher.start()
        launcher.settle()
        (launcher.screen as HomeFragment).binding.tbHome.menu.findItem(R.id.notifications).actionView!!.performClick()
        launcher.settle()
    }

    private fun clickable(text: String): View {
        // The search is depth-first, skips views that are not visible along with their children,
        // and returns the first TextView whose text matches exactly.
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no visible view shows the text.
        var view = find(launcher.screen!!.requireView())!!
        // A text view often lets a parent take the tap; walking up until a view is clickable or
        // has a listener finds the one that acts.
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
        // Each message is opened in turn, and Back returns to the inbox before the next one.
        for (title in listOf("Points earned", "Welcome aboard")) {
            clickable(title).performClick()
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is NorlaTorDetailsFragment)
            assertTrue(launcher.texts().containsAll(listOf(title, "$title today")))
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle()
        }
        val uid = launcher.rest.accounts[email]!!.id
        // This maps each stored message's title to its was_read flag; the store key joins the
        // notify service with the user's id.
        val read = launcher.rest.store["notify ~$uid/notifications"]!!.values.associate { it.get("message").asJsonObject.get("title").asString to it.get("was_read").asBoolean }
        assertEquals(mapOf("Welcome aboard" to true, "Points earned" to true), read)
    }

    /** A left swipe across the row, as a finger gives it: the touch helper picks the row on the moves, its callback follows the
     *  finger in the draw pass (run here by hand: Robolectric draws nothing) and acts when the finger lifts. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time start; the final 0 is the meta state, meaning no
        // modifier keys.
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, row.right - 10f)
        // Ten moves start 10 pixels inside the right edge, each a tenth of the width further left;
        // for a row spanning 0 to 1000 the last move lands at x = -10.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, row.right - 10f - step * row.width / 10f)
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        touch(MotionEvent.ACTION_UP, 10f)
        launcher.settle()
    }

    @Test
    fun swipingAnAlertAwayDismissesIt() {
        val email = "m40-dismiss@example.com"
        openCentre(email)
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvDeviceAlerts)
        // findContainingItemView turns the title's view into the row that holds it.
        swipeLeft(list, list.findContainingItemView(clickable("Leak found"))!!)
        // The last dialog still showing is the one the swipe opened; its positive button confirms
        // the dismissal.
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(android.R.id.button1).performClick()
        launcher.waitFor { "Leak found" !in launcher.texts() }
        assertEquals(listOf("Door open"), launcher.texts().filter { it == "Leak found" || it == "Door open" })
        val uid = launcher.rest.accounts[email]!!.id
        // Only the other alert is left in the store.
        assertEquals(listOf("Door open"), launcher.rest.store["notify ~$uid/alerts"]!!.values.map { it.get("message").asJsonObject.get("title").asString })
    }
}
