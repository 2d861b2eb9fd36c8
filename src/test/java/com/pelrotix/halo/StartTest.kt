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

/**
 * The program's start: SplashFragment's decision with no stored session, then with one. One test, because the
 * splash waits for its animation (Lottie in Compose), which finishes only in the first program a JVM starts.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun freshStartShowsWelcomeAndStoredSessionGoesHome() {
        val auth = launcher.start().authRepository
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)

        runBlocking {
            auth.registerUser("start@example.com", "Ann", "Lee", "+15550100", "secret-pass", "secret-pass").getOrThrow()
            auth.signInWithCredentials("start@example.com", launcher.rest.codeFor("start@example.com")!!).getOrThrow()
            auth.signInWithPassword("start@example.com", "secret-pass").getOrThrow()
        }
        // The first start after signing in asks for the terms; once they are accepted, a start goes home.
        launcher.start()
        (launcher.screen as TermsFragment).binding.btnAccept.performClick()
        launcher.settle()
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }
}
