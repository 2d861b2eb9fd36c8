/*
 * Tests inviting people to an RV. Invitees sign in first so their accounts exist, then a host adds
 * an RV and opens the add-people page through PropertyTest's helpers. One test types addresses
 * into the contact field. The other picks a contact through a fake provider registered under the
 * contacts authority. Both send the invites, wait for the "Invitations sent" dialog, then read the
 * RV's users from the REST store and treat the non-owners as the people invited.
 */
package com.pelrotix.halo.ui.people

import android.app.Dialog
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyTest
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Inviting people to an RV by their e-mail addresses. */
@RunWith(RobolectricTestRunner::class)
class AddPeopleTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun inviteTwoPeople() {
        val guests = listOf("j03-guest-one@example.com", "j03-guest-two@example.com")
        // Guests sign in first so their accounts exist; the host, signed in last, is the one whose
        // RV gets the invites.
        guests.forEach { launcher.signIn(it) }
        launcher.signIn("j03-host@example.com")
        launcher.start()
        PropertyTest.addRv(launcher, "Family Coach")
        PropertyTest.menu(launcher, "Add people")
        val people = launcher.screen as AddPeopleFragment
        // A typed address becomes a chip once a space ends it; one that is not an address stays in the field.
        for (typed in guests.map { "$it " } + "not-an-address ") people.binding.etContacts.setText(typed)
        launcher.settle(500)
        // The text that is not an address stays as typed, trailing space included.
        assertEquals("not-an-address ", people.binding.etContacts.text.toString())
        assertEquals(guests, people.selectedChips.map { it.text.toString() })
        val send = people.binding.tbPeople.menu.findItem(R.id.nav_send)
        assertTrue(send.isEnabled)
        PropertyTest.icon(people.binding.tbPeople, "Send invites")
        launcher.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString() == "Invitations sent" }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // The message text is the assertion's failure message and is shown only when the title
        // differs.
        assertEquals(dialog.findViewById<TextView>(android.R.id.message)?.text.toString(), "Invitations sent", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        val rv = PropertyTest.properties(launcher.rest, "j03-host@example.com").single()
        val members = launcher.rest.store["nexus properties/${rv.get("id").asString}/users"]!!.values
        val invited = members.filter { !it.get("owner").asBoolean }
        assertEquals(guests, invited.map { it.getAsJsonObject("user").get("email").asString })
        // Every invited user's invitation status id must equal "3".
        assertFalse(invited.any { it.getAsJsonObject("invitation_status").get("id").asString != "3" })
    }
    /** The phone's contacts: two people, one with an e-mail address. */
    class PhoneContacts : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            if (uri.pathSegments.first() == "contacts") android.database.MatrixCursor(arrayOf("_id", "display_name", "starred")).apply {
                addRow(arrayOf<Any>(1L, "Rita Camper", 0)); addRow(arrayOf<Any>(2L, "Sam Nomail", 0))
            } else android.database.MatrixCursor(arrayOf("mimetype", "data1")).apply {
                // args.first() is the contact id from the selection arguments; only contact 1 gets
                // an email row, carrying GUEST.
                if (args?.first() == "1") addRow(arrayOf<Any>("vnd.android.cursor.item/email_v2", GUEST))
            }
        /**
         * Type lookups and writes are not supported: they return null or zero rows.
         */
        override fun getType(uri: android.net.Uri) = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun inviteFromAllContacts() {
        // Registering under the contacts authority sends the app's contact queries to
        // PhoneContacts.
        org.robolectric.Robolectric.setupContentProvider(PhoneContacts::class.java, "com.android.contacts")
        // Both contacts permissions are granted up front so the page can query without a prompt.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
        // GUEST needs an account to be invited.
        launcher.signIn(GUEST)
        launcher.signIn("m48-contacts-host@example.com")
        launcher.start()
        PropertyTest.addRv(launcher, "Contacts Coach")
        // The add-people action runs by id on the home toolbar's menu instead of through a click.
        PropertyTest.home(launcher).menu.performIdentifierAction(R.id.add_people, 0)
        launcher.settle(1000)
        val people = launcher.screen as AddPeopleFragment
        // The all-contacts icon opens the phone's contacts; its "All" tab lists those with an address
        assertTrue(people.binding.ivAllContacts.isShown && people.binding.ivAllContacts.drawable != null)
        people.binding.ivAllContacts.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is AllContactsFragment)
        assertTrue(launcher.texts().toString(), "All contacts" in launcher.texts())
        // A tab takes its tap in its own performClick (it has no click listener)
        val allTab = launcher.find(launcher.screen!!.requireView(), "All")!!.parent as android.view.View
        assertTrue(allTab is com.google.android.material.tabs.TabLayout.TabView && allTab.isEnabled)
        allTab.performClick()
        launcher.waitFor { "Rita Camper" in launcher.texts() }
        // Only the contact with an email address is listed under All.
        assertTrue(launcher.texts().toString(), "Rita Camper" in launcher.texts() && "Sam Nomail" !in launcher.texts())
        launcher.click(launcher.screen!!.requireView(), "Rita Camper")
        launcher.settle(1000)
        // The bar's arrow leads back
        val bar = launcher.screen!!.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.tbContacts)
        PropertyTest.icon(bar, "Back")
        launcher.settle()
        val back = launcher.screen as AddPeopleFragment
        // The chosen contact shows as a chip with the contact's name
        assertEquals(listOf("Rita Camper"), back.selectedChips.map { it.text.toString() })
        back.binding.tbPeople.menu.performIdentifierAction(R.id.nav_send, 0)
        launcher.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString() == "Invitations sent" }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("Invitations sent", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        val rv = PropertyTest.properties(launcher.rest, "m48-contacts-host@example.com").single()
        val invited = launcher.rest.store["nexus properties/${rv.get("id").asString}/users"]!!.values.filter { !it.get("owner").asBoolean }
        assertEquals(listOf(GUEST), invited.map { it.getAsJsonObject("user").get("email").asString })
    }

    companion object {
        /**
         * Shared by PhoneContacts, which returns it as the first contact's email, and by the
         * checks on who was invited.
         */
        const val GUEST = "m48-rita@example.com"
    }
}
