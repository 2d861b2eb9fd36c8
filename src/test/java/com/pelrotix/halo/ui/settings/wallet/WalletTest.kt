/*
 * Robolectric tests of the wallet. Payment profiles and shipping addresses are seeded in the
 * treasury host from the CARD and ADDRESS JSON, with variants made by string replace, and the
 * wallet is reached through openSettings. Each test drives rows by their view ids, or Compose
 * forms through MembershipTest's helpers, then checks the entries stored under treasury
 * ~uid/payments/. Several tests wait on a store map taken before an action, which relies on that
 * map showing the host's later changes. The companion object is shared with the other settings
 * tests: tap, openSettings and the CARD and ADDRESS fixtures.
 */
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
        // The second card copies CARD with 1881 in place of 4242, the nickname Home card and
        // default false, so only 4242 starts as the default.
        launcher.rest.add("treasury", "payments/profiles", CARD, email)
        launcher.rest.add("treasury", "payments/profiles", CARD.replace("4242", "1881").replace("Travel card", "Home card")
            .replace("\"default\": true", "\"default\": false"), email)
        launcher.rest.add("treasury", "payments/addresses", ADDRESS, email)
        launcher.click(openSettings(launcher).requireView(), "Wallet")
        // The wallet shows the default card as its type, six stars and its last four digits, along
        // with the default address's nickname.
        launcher.waitFor { launcher.texts().containsAll(listOf("Travel card", "Visa ******4242", "Home")) }
        assertTrue("${launcher.screen}", launcher.screen is AccountWalletFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Travel card", "Visa ******4242", "Home")))

        launcher.click(launcher.screen!!.requireView(), "Travel card")
        launcher.waitFor { launcher.texts().containsAll(listOf("Travel card", "Home card", "Visa ******1881")) }
        assertTrue("${launcher.screen}", launcher.screen is PaymentProfilesListFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Travel card", "Home card", "Visa ******1881")))
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvPaymentProfiles)
        // The second row's empty circle is tapped. tap checks that the circle is shown, enabled
        // and sized.
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.ivOutlineCircle))
        launcher.waitFor { launcher.rest.store["treasury ~${launcher.rest.accounts[email]!!.id}/payments/profiles"]!!.getValue("1881").get("default").asBoolean }
        val uid = launcher.rest.accounts[email]!!.id
        val profiles = launcher.rest.store["treasury ~$uid/payments/profiles"]!!.values
        // Exactly one default remains: card 4242 lost its flag when 1881 took it.
        assertEquals(listOf("1881"), profiles.filter { it.get("default").asBoolean }.map { it.get("id").asString })
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        // Back on the wallet, the new default card is shown.
        launcher.waitFor { launcher.screen is AccountWalletFragment && launcher.texts().containsAll(listOf("Home card", "Visa ******1881")) }
        assertTrue("${launcher.screen}", launcher.screen is AccountWalletFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Home card", "Visa ******1881")))
    }

    /** The payment methods' list marks the default card, before edit mode and after it is left. */
    @Test
    fun thePaymentMethodsListMarksTheDefaultCardAfterEditMode() {
        val email = "i98-default-card@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/profiles", CARD, email)
        launcher.rest.add("treasury", "payments/profiles", CARD.replace("4242", "1881").replace("Travel card", "Home card")
            .replace("\"default\": true", "\"default\": false"), email)
        launcher.click(openSettings(launcher).requireView(), "Wallet")
        launcher.waitFor { "Travel card" in launcher.texts() }
        launcher.click(launcher.screen!!.requireView(), "Travel card")
        launcher.waitFor { launcher.texts().containsAll(listOf("Travel card", "Home card")) }
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvPaymentProfiles)
        assertOnlyMarkedThroughEditMode(list, "Travel card")
    }

    @Test
    fun aCardIsAddedWithTheDefaultBillingAddressThenDeleted() {
        val email = "j10-add-card@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/addresses", ADDRESS, email)
        launcher.click(openSettings(launcher).requireView(), "Wallet")
        launcher.settle()
        // With no card, the wallet shows No payment method yet, which leads to the list's Add a
        // payment method.
        launcher.click(launcher.screen!!.requireView(), "No payment method yet")
        launcher.settle()
        launcher.click(launcher.screen!!.requireView(), "Add a payment method")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is PaymentProfileDetailsFragment)
        val fields = MembershipTest.nodes(launcher).filter { SemanticsActions.SetText in it.config }
        // The default saved address fills the billing address.
        assertEquals(listOf("Ann", "Lee", "1 Main St", "Austin"), fields.subList(2, 7).mapNotNull { it.config[SemanticsProperties.EditableText].text.ifEmpty { null } })
        // The indexes follow the form's field order. As the stored values below show, 0 is the
        // card number, 1 the code, 9 the phone and 10 the nickname.
        for ((field, text) in listOf(0 to "4111111111111111", 1 to "123", 9 to "15125550147", 10 to "Road card"))
            fields[field].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        launcher.settle(1000)
        // Month and year are picked from their lists by clicking each option's text. Month 9 and
        // year 2031 are stored below as 0931.
        MembershipTest.click(launcher, "Month")
        MembershipTest.click(launcher, "9")
        MembershipTest.click(launcher, "Year")
        MembershipTest.click(launcher, "2031")
        MembershipTest.clickToolbarAction(launcher)
        launcher.waitFor { launcher.rest.store["treasury ~${launcher.rest.accounts[email]!!.id}/payments/profiles"]!!.values.singleOrNull()?.get("nickname")?.asString == "Road card" && launcher.screen is PaymentProfilesListFragment }
        val uid = launcher.rest.accounts[email]!!.id
        val profiles = launcher.rest.store["treasury ~$uid/payments/profiles"]!!
        val card = profiles.values.single().getAsJsonObject("details").getAsJsonObject("payment").getAsJsonObject("credit_card")
        // Only the last four digits of the number are stored. The expiration is stored as the
        // month then the two-digit year, so 9 and 2031 give 0931.
        assertEquals(listOf("Road card", "XXXX1111", "0931"), listOf(profiles.values.single().get("nickname").asString, card.get("card_number").asString, card.get("expiration_date").asString))
        val billTo = profiles.values.single().getAsJsonObject("details").getAsJsonObject("bill_to")
        // The billing street comes from the default address, and the phone is the entered
        // 15125550147 stored with a leading plus.
        assertEquals(listOf("1 Main St", "+15125550147"), listOf(billTo.get("address").asString, billTo.get("phone").asString))
        assertTrue("${launcher.screen}", launcher.screen is PaymentProfilesListFragment)
        // The new card's row shows a leading space and no type before the stars, unlike the seeded
        // Visa cards.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Road card", " ******1111")))

        // Edit mode shows each row's delete; the card is deleted once confirmed.
        launcher.click(launcher.screen!!.requireView(), "Edit")
        launcher.settle(1000)
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvPaymentProfiles)
        // The delete icon sits in row 0, the only card's row. tap checks that the icon is shown in
        // edit mode.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivDelete))
        launcher.settle(1000)
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(launcher.texts(confirm.window!!.decorView).toString(), "Remove this Payment Method?" in launcher.texts(confirm.window!!.decorView))
        // The positive button's own text is read and clicked, so the test does not depend on the
        // label's wording.
        launcher.click(confirm.window!!.decorView, confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text.toString())
        // profiles is the map taken before the delete, so the wait ends once the host has removed
        // the card from it.
        launcher.waitFor { profiles.isEmpty() && "Road card" !in launcher.texts() }
        assertTrue(profiles.toString(), profiles.isEmpty())
        assertTrue(launcher.texts().toString(), "Road card" !in launcher.texts())
    }

    /** A new shipping address needs a country code, which no field of the form gives (Country's codes are empty): its Save stays disabled. */
    @Test
    fun aNewShippingAddressCannotBeSavedWithoutACountryCode() {
        val email = "j10-add-address@example.com"
        openAddresses(email, ADDRESS)
        launcher.click(launcher.screen!!.requireView(), "Add a shipping address")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ShippingAddressDetailsFragment)
        val fields = MembershipTest.nodes(launcher).filter { SemanticsActions.SetText in it.config }
        for ((field, text) in listOf(0 to "Ann", 1 to "Lee", 3 to "7 Lake Rd", 4 to "Bend", 5 to "97701", 6 to "Lake lot", 7 to "Leave at the gate"))
            fields[field].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        launcher.settle(1000)
        MembershipTest.click(launcher, "State *")
        MembershipTest.click(launcher, "Oregon")
        // The message prints if Save is enabled. Save is the top bar's last action.
        assertTrue("Save is enabled", SemanticsProperties.Disabled in MembershipTest.toolbarAction(launcher).config)
        val uid = launcher.rest.accounts[email]!!.id
        // Nothing new was stored: the seeded Home address is still the only one.
        assertEquals(listOf("Home"), launcher.rest.store["treasury ~$uid/payments/addresses"]!!.values.map { it.get("nickname").asString })
    }

    /** A saved address is edited (the list then makes the first address the default, as none is), another is made the default, and one is deleted in edit mode. */
    @Test
    fun aShippingAddressIsEditedMadeTheDefaultAndDeleted() {
        val email = "h54-addresses@example.com"
        // Addresses saved through the app carry a phone number (the form requires one).
        val saved = ADDRESS.replace("\"postal_code\": \"73301\"", "\"postal_code\": \"73301\", \"phone\": \"+15125550147\"")
        // The second address copies the first with a-2 in place of a-1, the nickname Lake lot, the
        // street 7 Lake Rd and default false.
        openAddresses(email, saved, saved.replace("a-1", "a-2").replace("Home", "Lake lot").replace("1 Main St", "7 Lake Rd")
            .replace("\"default\": true", "\"default\": false"))
        val uid = launcher.rest.accounts[email]!!.id
        // held is the live map of this account's addresses, read again after each action below.
        val held = launcher.rest.store["treasury ~$uid/payments/addresses"]!!

        // The default address's street is edited; treasury takes the update (and its default flag with it).
        launcher.click(launcher.screen!!.requireView(), "Home")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ShippingAddressDetailsFragment)
        val street = MembershipTest.nodes(launcher).filter { SemanticsActions.SetText in it.config }
            .single { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "1 Main St" }
        street.config[SemanticsActions.SetText].action!!(AnnotatedString("2 Main St"))
        launcher.settle(1000)
        MembershipTest.clickToolbarAction(launcher)
        launcher.waitFor { launcher.screen is ShippingAddressesListFragment && "2 Main St" in launcher.texts() }
        // The edited street is read from the a-1 entry's details in the map taken before the edit.
        assertEquals("2 Main St", held.getValue("a-1").getAsJsonObject("details").get("address").asString)
        // No address is the default now: the list makes its first one the default again.
        launcher.waitFor { held.getValue("a-1").get("default").asBoolean }
        // Exactly one default again, and it is a-1.
        assertEquals(listOf("a-1"), held.values.filter { it.get("default").asBoolean }.map { it.get("id").asString })

        // The other address becomes the default from its circle.
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvShippingAddresses)
        // The row is found among the laid-out children by its texts rather than by adapter
        // position.
        tap(list.getChildAt((0 until list.childCount).first { "Lake lot" in launcher.texts(list.getChildAt(it)) }).findViewById(R.id.ivOutlineCircle))
        launcher.waitFor { held.getValue("a-2").get("default").asBoolean }
        assertEquals(listOf("a-2"), held.values.filter { it.get("default").asBoolean }.map { it.get("id").asString })

        // Edit mode shows each row's delete; the address is deleted once confirmed.
        launcher.click(launcher.screen!!.requireView(), "Edit")
        launcher.settle(1000)
        tap(list.getChildAt((0 until list.childCount).first { "Home" in launcher.texts(list.getChildAt(it)) }).findViewById(R.id.ivDelete))
        launcher.settle(1000)
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(launcher.texts(confirm.window!!.decorView).toString(), "Remove this Shipping Address?" in launcher.texts(confirm.window!!.decorView))
        // Clicks the dialog's DELETE label inside the dialog's window.
        launcher.click(confirm.window!!.decorView, "DELETE")
        launcher.waitFor { "Home" !in launcher.texts() }
        // Only a-2 is left in the host's map.
        assertEquals(listOf("a-2"), held.keys.toList())
        assertTrue(launcher.texts().toString(), "Home" !in launcher.texts() && "Lake lot" in launcher.texts())
    }

    /** A saved address's arrow opens the address, as its row does (it does not offer to delete it). */
    @Test
    fun aShippingAddressArrowOpensTheAddress() {
        openAddresses("h895-address-arrow@example.com", ADDRESS)
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvShippingAddresses)
        // tap checks that the arrow is shown, enabled and sized before it clicks.
        tap(list.getChildAt(0).findViewById(R.id.ivArrow))
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ShippingAddressDetailsFragment)
        assertTrue(MembershipTest.nodes(launcher).any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "1 Main St" })
    }

    /** The shipping addresses' list marks the default address, before edit mode and after it is left. */
    @Test
    fun theShippingAddressesListMarksTheDefaultAddressAfterEditMode() {
        // The second address copies the first with a-2 in place of a-1, the nickname Lake lot and
        // default false.
        openAddresses("i98-default-address@example.com", ADDRESS, ADDRESS.replace("a-1", "a-2").replace("Home", "Lake lot")
            .replace("\"default\": true", "\"default\": false"))
        launcher.waitFor { launcher.texts().containsAll(listOf("Home", "Lake lot")) }
        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvShippingAddresses)
        assertOnlyMarkedThroughEditMode(list, "Home")
    }

    /** Of the rows of [list], only [default]'s shows the filled circle (the default's mark), before edit mode and after it is left. */
    private fun assertOnlyMarkedThroughEditMode(list: RecyclerView, default: String) {
        // Reads only laid-out rows. isShown needs the circle and all its ancestors visible, so a
        // circle hidden in edit mode does not count.
        fun marked() = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<android.view.View>(R.id.ivSelectedCircle).isShown }.map { it.findViewById<android.widget.TextView>(R.id.nickname).text.toString() }
        assertEquals(listOf(default), marked())
        // Edit then Done enters edit mode and leaves it again, and the same single mark must come
        // back.
        launcher.click(launcher.screen!!.requireView(), "Edit")
        launcher.settle(1000)
        launcher.click(launcher.screen!!.requireView(), "Done")
        launcher.settle(1000)
        assertEquals(listOf(default), marked())
    }

    /** Signs [email] in with [addresses] saved, and opens the shipping addresses from the wallet's default one. */
    private fun openAddresses(email: String, vararg addresses: String) {
        launcher.signIn(email)
        for (address in addresses) launcher.rest.add("treasury", "payments/addresses", address, email)
        launcher.click(openSettings(launcher).requireView(), "Wallet")
        launcher.settle()
        // Home is the seeded default address's nickname. On the wallet it leads to the addresses
        // list.
        launcher.click(launcher.screen!!.requireView(), "Home")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ShippingAddressesListFragment)
    }

    companion object {
        /** Taps [view] (a row's icon) as a finger does: it is shown, enabled and has a size. */
        fun tap(view: android.view.View) {
            // check throws IllegalStateException naming the view when it is hidden, disabled or
            // zero-sized. performClick alone would click such a view anyway.
            check(view.isShown && view.isEnabled && view.width > 0 && view.height > 0) { "$view cannot be tapped" }
            view.performClick()
        }

        /**
         * Card 4242, default and verified, billed to the same street as ADDRESS. Other tests vary
         * it by string replace: id, nickname, default flag and expiration.
         */
        const val CARD = """{"id": "4242", "reference_number": "r-4242", "nickname": "Travel card", "default": true, "verified": true,
            "details": {"customer_type": "individual", "bill_to": {"first_name": "Ann", "last_name": "Lee", "address": "1 Main St",
            "city": "Austin", "state": "TX", "country": "US", "postal_code": "73301"},
            "payment": {"credit_card": {"card_number": "XXXX4242", "expiration_date": "2030-12", "card_type": "Visa"}}}}"""

        /** The account settings, as the app's link opens them from home (they go on to the link's screen; back shows them). */
        fun openSettings(launcher: Launcher): AccountSettingsFragment {
            launcher.open("https://deeplink.example/update-notification")
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            // The larger settle lets the back navigation finish before the cast.
            launcher.settle(2000)
            // The cast throws ClassCastException if going back did not reach the account settings.
            return launcher.screen as AccountSettingsFragment
        }

        /**
         * Address a-1, nickname Home, default and residential, with no phone field. Tests add a
         * phone by replacing the postal_code pair.
         */
        const val ADDRESS = """{"id": "a-1", "reference_number": "r-a-1", "nickname": "Home", "default": true, "verified": true, "residential": true,
            "details": {"first_name": "Ann", "last_name": "Lee", "address": "1 Main St", "city": "Austin", "state": "TX", "country": "US", "postal_code": "73301"}}"""
    }
}
