package com.pelrotix.halo.ui.settings.wallet

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import android.content.Intent
import android.net.Uri
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pelrotix.halo.ui.settings.membership.MembershipTest
import androidx.compose.ui.text.AnnotatedString
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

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

    @Test
    fun aCardIsAddedWithTheDefaultBillingAddressThenDeleted() {
        val email = "j10-add-card@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/addresses", ADDRESS, email)
        openSettings(launcher).binding.tvAccountWallet.performClick()
        launcher.settle()
        launcher.screen!!.requireView().findViewById<android.view.View>(R.id.clDefaultPaymentProfile).performClick()
        launcher.settle()
        launcher.screen!!.requireView().findViewById<android.view.View>(R.id.btnAddPaymentProfile).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is PaymentProfileDetailsFragment)
        val fields = MembershipTest.nodes(launcher).filter { SemanticsActions.SetText in it.config }
        // The default saved address fills the billing address.
        assertEquals(listOf("Ann", "Lee", "1 Main St", "Austin"), fields.subList(2, 7).mapNotNull { it.config[SemanticsProperties.EditableText].text.ifEmpty { null } })
        for ((field, text) in listOf(0 to "4111111111111111", 1 to "123", 9 to "5125550147", 10 to "Road card"))
            fields[field].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        launcher.settle(1000)
        MembershipTest.click(launcher, "Month")
        MembershipTest.click(launcher, "9")
        MembershipTest.click(launcher, "Year")
        MembershipTest.click(launcher, "2031")
        MembershipTest.clickToolbarAction(launcher)
        launcher.settle()
        val uid = launcher.rest.accounts[email]!!.id
        val profiles = launcher.rest.store["treasury ~$uid/payments/profiles"]!!
        val card = profiles.values.single().getAsJsonObject("details").getAsJsonObject("payment").getAsJsonObject("credit_card")
        assertEquals(listOf("Road card", "XXXX1111", "0931"), listOf(profiles.values.single().get("nickname").asString, card.get("card_number").asString, card.get("expiration_date").asString))
        assertEquals("1 Main St", profiles.values.single().getAsJsonObject("details").getAsJsonObject("bill_to").get("address").asString)
        assertTrue("${launcher.screen}", launcher.screen is PaymentProfilesListFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Road card", " ******1111")))

        // Edit mode shows each row's delete; the card is deleted once confirmed.
        (launcher.screen as PaymentProfilesListFragment).binding.tbPaymentProfiles.menu.performIdentifierAction(R.id.editPaymentProfiles, 0)
        launcher.settle(1000)
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvPaymentProfiles)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivDelete).performClick()
        launcher.settle(1000)
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(launcher.texts(confirm.window!!.decorView).toString(), "Remove this Payment Method?" in launcher.texts(confirm.window!!.decorView))
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        launcher.settle()
        assertTrue(profiles.toString(), profiles.isEmpty())
        assertTrue(launcher.texts().toString(), "Road card" !in launcher.texts())
    }

    @Test
    fun aShippingAddressIsAdded() {
        val email = "j10-add-address@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/addresses", ADDRESS, email)
        openSettings(launcher).binding.tvAccountWallet.performClick()
        launcher.settle()
        launcher.screen!!.requireView().findViewById<android.view.View>(R.id.clDefaultAddress).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ShippingAddressesListFragment)
        launcher.screen!!.requireView().findViewById<android.view.View>(R.id.btnAddShippingAddress).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ShippingAddressDetailsFragment)
        val fields = MembershipTest.nodes(launcher).filter { SemanticsActions.SetText in it.config }
        for ((field, text) in listOf(0 to "Ann", 1 to "Lee", 3 to "7 Lake Rd", 4 to "Bend", 5 to "97701", 6 to "Lake lot", 7 to "Leave at the gate"))
            fields[field].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        launcher.settle(1000)
        MembershipTest.click(launcher, "State *")
        MembershipTest.click(launcher, "Oregon")
        MembershipTest.clickToolbarAction(launcher)
        launcher.settle()
        val uid = launcher.rest.accounts[email]!!.id
        val added = launcher.rest.store["treasury ~$uid/payments/addresses"]!!.values.single { it.get("nickname").asString == "Lake lot" }
        assertEquals(listOf("7 Lake Rd", "Bend", "OR", "97701"), listOf("address", "city", "state", "postal_code").map { added.getAsJsonObject("details").get(it).asString })
        assertEquals("Leave at the gate", added.get("instructions").asString)
        assertTrue("${launcher.screen}", launcher.screen is ShippingAddressesListFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Home", "Lake lot", "7 Lake Rd")))
    }

    companion object {
        const val CARD = """{"id": "4242", "reference_number": "r-4242", "nickname": "Travel card", "default": true, "verified": true,
            "details": {"customer_type": "individual", "bill_to": {"first_name": "Ann", "last_name": "Lee", "address": "1 Main St",
            "city": "Austin", "state": "TX", "country": "US", "postal_code": "73301"},
            "payment": {"credit_card": {"card_number": "XXXX4242", "expiration_date": "2030-12", "card_type": "Visa"}}}}"""

        /** The account settings, as the app's link opens them from home (they go on to the link's screen; back shows them). */
        fun openSettings(launcher: Launcher): AccountSettingsFragment {
            launcher.open("https://deeplink.example/update-notification")
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle(2000)
            return launcher.screen as AccountSettingsFragment
        }

        const val ADDRESS = """{"id": "a-1", "reference_number": "r-a-1", "nickname": "Home", "default": true, "verified": true, "residential": true,
            "details": {"first_name": "Ann", "last_name": "Lee", "address": "1 Main St", "city": "Austin", "state": "TX", "country": "US", "postal_code": "73301"}}"""
    }
}
