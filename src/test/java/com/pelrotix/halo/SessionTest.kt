/*
 * Runs the whole app through Launcher against its REST hosts to check token refresh during a
 * signed-in session. A user signs in, the app starts, and the host expires that user's access
 * tokens. A pull-to-refresh on the dashboard then makes the app send authenticated requests. The
 * tokens in the activity's auth preferences and the current screen show whether a new access token
 * was issued or the session ended.
 */
package com.pelrotix.halo

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrotix.halo.ui.auth.WelcomeFragment
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A01: the session kept in the background (TokenRefreshAuthenticator), or ended when identity refuses it. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /**
     * Read afresh on each access from the live activity.
     */
    private val prefs get() = launcher.activity.authRepository.authStorage.preferences

    /** The user pulls the dashboard down and lets go, which reloads the account's data from the hosts; the spinner's settling
     *  animation runs as the draw pass draws it at the frame's time (run here by hand: Robolectric draws nothing). */
    private fun pullToRefresh() {
        val layout = launcher.screen!!.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        val down = android.os.SystemClock.uptimeMillis()
        // Every event shares the gesture's down time and lands at the layout's horizontal centre.
        fun touch(action: Int, y: Float) = layout.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, layout.width / 2f, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 20f)
        // Ten moves of height/15 each carry the finger two thirds of the way down the layout, and
        // the release lands at that same point.
        for (step in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, 20f + step * layout.height / 15f)
        touch(android.view.MotionEvent.ACTION_UP, 20f + layout.height / 1.5f)
        // drawChild is protected in ViewGroup, so it is called through reflection to draw each
        // child at the current time, which advances the spinner's animation.
        val drawChild = android.view.ViewGroup::class.java.getDeclaredMethod("drawChild", android.graphics.Canvas::class.java, android.view.View::class.java, Long::class.javaPrimitiveType).apply { isAccessible = true }
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(layout.width, layout.height, android.graphics.Bitmap.Config.ARGB_8888))
        // Redraws until the layout stops refreshing, then lets the app's remaining work settle.
        launcher.waitFor { (0 until layout.childCount).forEach { drawChild.invoke(layout, canvas, layout.getChildAt(it), android.os.SystemClock.uptimeMillis()) }; !layout.isRefreshing }
        launcher.settle()
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        val email = "j01-refresh@example.com"
        launcher.signIn(email)
        launcher.start()
        // Captured before expiry, so any change proves a new token was stored.
        val old = prefs.getString("ACCESS_TOKEN", null)
        launcher.rest.expireAccessTokens(email)
        pullToRefresh()
        launcher.waitFor { prefs.getString("ACCESS_TOKEN", null) != old }
        val new = prefs.getString("ACCESS_TOKEN", null)
        assertNotEquals(old, new)
        // The new token belongs to the same account on the host, and the user stays on the home
        // screen.
        assertEquals(email, launcher.rest.tokens[new]?.email)
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    @Test
    fun refusedRefreshEndsTheSession() {
        val email = "j01-refused@example.com"
        launcher.signIn(email)
        launcher.start()
        launcher.rest.expireAccessTokens(email)
        // With this user's refresh tokens gone, the host refuses the refresh.
        launcher.rest.refreshTokens.values.removeIf { it.email == email }
        pullToRefresh()
        // Both tokens are cleared and the app falls back to the welcome screen.
        assertNull(prefs.getString("ACCESS_TOKEN", null))
        assertNull(prefs.getString("REFRESH_TOKEN", null))
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
    }
}
