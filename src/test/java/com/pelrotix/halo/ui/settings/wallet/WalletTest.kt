package com.pelrotix.halo.ui.settings.wallet

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import android.content.Intent
import android.net.Uri
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wallet: the default payment method and shipping address, and the payment methods' list. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun walletShowsTheDefaultsAndAnotherCardBecomesTheDefault() {
        val email = "j10-wallet@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/profiles", CARD, email)
        launcher.rest.add("treasury", "payments/profiles", CARD.replace("4242", "1881").replace("Travel card", "Home card")
            .replace("\"default\": true", "\"default\": false"), email)
        launcher.rest.add("treasury", "payments/addresses", ADDRESS, email)
        openSettings(launcher).binding.tvAccountWallet.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is AccountWalletFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Travel card", "Visa ******4242", "Home")))

        launcher.screen!!.requireView().findViewById<android.view.View>(R.id.clDefaultPaymentProfile).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is PaymentProfilesListFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Travel card", "Home card", "Visa ******1881")))
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvPaymentProfiles)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ivOutlineCircle).performClick()
        launcher.settle()
        val uid = launcher.rest.accounts[email]!!.id
        val profiles = launcher.rest.store["treasury ~$uid/payments/profiles"]!!.values
        assertEquals(listOf("1881"), profiles.filter { it.get("default").asBoolean }.map { it.get("id").asString })
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is AccountWalletFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Home card", "Visa ******1881")))
    }

    companion object {
        const val CARD = """{"id": "4242", "reference_number": "r-4242", "nickname": "Travel card", "default": true, "verified": true,
            "details": {"customer_type": "individual", "bill_to": {"first_name": "Ann", "last_name": "Lee", "address": "1 Main St",
            "city": "Austin", "state": "TX", "country": "US", "postal_code": "73301"},
            "payment": {"credit_card": {"card_number": "XXXX4242", "expiration_date": "2030-12", "card_type": "Visa"}}}}"""

        /** The account settings, as the app's link opens them from home (they go on to the link's screen; back shows them). */
        fun openSettings(launcher: Launcher): AccountSettingsFragment {
            launcher.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/update-notification")))
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle(2000)
            return launcher.screen as AccountSettingsFragment
        }

        const val ADDRESS = """{"id": "a-1", "reference_number": "r-a-1", "nickname": "Home", "default": true, "verified": true, "residential": true,
            "details": {"first_name": "Ann", "last_name": "Lee", "address": "1 Main St", "city": "Austin", "state": "TX", "country": "US", "postal_code": "73301"}}"""
    }
}
