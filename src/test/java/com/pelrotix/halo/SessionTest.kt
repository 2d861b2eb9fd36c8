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

    private val prefs get() = launcher.activity.authRepository.authStorage.preferences

    /** The user pulls the dashboard down, which reloads the account's data from the hosts. */
    private fun pullToRefresh() {
        val layout = launcher.screen!!.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        launcher.settle()
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        val email = "j01-refresh@example.com"
        launcher.signIn(email)
        launcher.start()
        val old = prefs.getString("ACCESS_TOKEN", null)
        launcher.rest.expireAccessTokens(email)
        pullToRefresh()
        val new = prefs.getString("ACCESS_TOKEN", null)
        assertNotEquals(old, new)
        assertEquals(email, launcher.rest.tokens[new]?.email)
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    @Test
    fun refusedRefreshEndsTheSession() {
        val email = "j01-refused@example.com"
        launcher.signIn(email)
        launcher.start()
        launcher.rest.expireAccessTokens(email)
        launcher.rest.refreshTokens.values.removeIf { it.email == email }
        pullToRefresh()
        assertNull(prefs.getString("ACCESS_TOKEN", null))
        assertNull(prefs.getString("REFRESH_TOKEN", null))
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
    }
}
