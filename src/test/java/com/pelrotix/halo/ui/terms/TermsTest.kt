/*
 * Checks the first-run terms of use: sign-in stops on the terms screen, its texts and date line
 * are checked, Accept is clicked, and the acceptance is read back from the launcher's fake REST
 * store. A second start then must land straight on home.
 */
package com.pelrotix.halo.ui.terms

import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A01: the terms of use, shown after the first sign-in, read and accepted. */
@RunWith(RobolectricTestRunner::class)
class TermsTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun termsAreShownAndAcceptedOnce() {
        val email = "j01-terms@example.com"
        // acceptTerms = false keeps sign-in from accepting, so the terms screen is what shows.
        launcher.signIn(email, acceptTerms = false)
        val terms = launcher.screen as TermsFragment
        val texts = launcher.texts()
        assertTrue(texts.toString(), "Please read and accept our Terms of Use" in texts && "Terms of use of the app." in texts)
        // Only the date's shape is checked: a month word, a one or two digit day and a year from
        // 2000 to 2099.
        assertTrue(texts.toString(), texts.any { Regex("Last updated: \\w+ \\d{1,2}, 20\\d\\d").matches(it) })

        launcher.click(terms.requireView(), "Accept")
        launcher.settle()

        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        val uid = launcher.rest.accounts[email]!!.id
        // The user id is looked up by email, then the acceptance record is read from that user's
        // terms-of-use policy path; its accepted flag must be true.
        val acceptance = launcher.rest.store["identity users/$uid/policies/terms-of-use"]!!["acceptance"]!!
        assertEquals(true, acceptance.get("accepted").asBoolean)
        // Accepted once, the next start goes straight home.
        launcher.start()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }
}
