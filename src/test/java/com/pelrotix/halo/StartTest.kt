package com.pelrotix.halo

import com.pelrotix.halo.ui.auth.WelcomeFragment
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: SplashFragment's decision with no stored session, then with one. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun cleanStartShowsWelcome() {
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
        assertEquals(listOf("Sign in", "Sign up"), launcher.texts().takeLast(2))
    }

    @Test
    fun storedSessionGoesPastTermsToHome() {
        // The first start after signing in asks for the terms; once they are accepted, a start goes home.
        launcher.signIn("start@example.com")
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }
}
