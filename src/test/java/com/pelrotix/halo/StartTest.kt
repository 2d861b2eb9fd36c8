package com.pelrotix.halo

import com.pelrotix.halo.ui.auth.WelcomeFragment
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.terms.TermsFragment
import hosts.Launcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: SplashFragment's decision with no stored session, and with one. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun freshStartShowsWelcome() {
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
    }

    @Test
    fun storedSessionGoesHome() {
        val auth = launcher.start().authRepository
        runBlocking {
            auth.registerUser("ann@example.com", "Ann", "Lee", "+15550100", "secret-pass", "secret-pass").getOrThrow()
            auth.signInWithCredentials("ann@example.com", launcher.rest.codeFor("ann@example.com")!!).getOrThrow()
            auth.signInWithPassword("ann@example.com", "secret-pass").getOrThrow()
        }
        // The first start after signing in asks for the terms; once accepted, a start goes home.
        launcher.start()
        val terms = launcher.screen as TermsFragment
        terms.binding.btnAccept.performClick()
        launcher.settle()
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }
}
