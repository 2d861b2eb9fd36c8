package com.pelrotix.halo

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import com.pelrotix.halo.ui.auth.SignInFragment
import com.pelrotix.halo.ui.auth.SignUpWithEmailFragment
import com.pelrotix.halo.ui.auth.WelcomeFragment
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.property.PropertyCreateFragment
import hosts.Launcher
import org.robolectric.shadows.ShadowDialog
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

    @Test
    fun backOnTheFirstScreenLeavesTheApp() {
        // The splash only decides: back on the screen it chose (welcome, then home) leaves the app instead of showing it.
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.activity.isFinishing)
        launcher.signIn("start-back@example.com")
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.activity.isFinishing)
    }

    @Test
    fun signInSignUpCountryPickerAndAddRvOpen() {
        // Each screen draws its placeholder art through Compose and its start reaches the SDKs the manifest sets up.
        launcher.start()
        tap { it.text() == "Sign in" }
        assertTrue("${launcher.screen}", launcher.screen is SignInFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        tap { it.text() == "Sign up" }
        tap { it.text()?.contains("mail") == true }
        assertTrue("${launcher.screen}", launcher.screen is SignUpWithEmailFragment)
        // The phone field's flag opens the country picker: a state change of the Compose screen.
        tap { it.config.getOrNull(SemanticsProperties.TestTag) == "phone_input" }
        assertTrue(launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Canada"))

        launcher.signIn("start-screens@example.com")
        com.pelrotix.halo.ui.property.PropertyTest.menu(launcher, "Add RV")
        assertTrue("${launcher.screen}", launcher.screen is PropertyCreateFragment)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Clicks the first node of the screen's Compose views that [match]es: its first button, or itself or its clickable ancestor. */
    private fun tap(match: (SemanticsNode) -> Boolean) {
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val found = roots(launcher.screen!!.requireView()).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.first(match)
        var click: SemanticsNode? = all(found).firstOrNull { it.config.getOrNull(SemanticsProperties.Role) == Role.Button } ?: found
        while (click!!.config.getOrNull(SemanticsActions.OnClick) == null) click = click.parent
        click.config[SemanticsActions.OnClick].action!!.invoke()
        launcher.settle(1000)
    }
}
