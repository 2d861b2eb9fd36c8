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
        guests.forEach { launcher.signIn(it) }
        launcher.signIn("j03-host@example.com")
        launcher.start()
        PropertyTest.addRv(launcher, "Family Coach")
        PropertyTest.menu(launcher, "Add people")
        val people = launcher.screen as AddPeopleFragment
        // A typed address becomes a chip once a space ends it; one that is not an address stays in the field.
        for (typed in guests.map { "$it " } + "not-an-address ") people.binding.etContacts.setText(typed)
        launcher.settle(500)
        assertEquals("not-an-address ", people.binding.etContacts.text.toString())
        assertEquals(guests, people.selectedChips.map { it.text.toString() })
        val send = people.binding.tbPeople.menu.findItem(R.id.nav_send)
        assertTrue(send.isEnabled)
        PropertyTest.icon(people.binding.tbPeople, "Send invites")
        launcher.settle()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("Invitations sent", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        val rv = PropertyTest.properties(launcher.rest, "j03-host@example.com").single()
        val members = launcher.rest.store["nexus properties/${rv.get("id").asString}/users"]!!.values
        val invited = members.filter { !it.get("owner").asBoolean }
        assertEquals(guests, invited.map { it.getAsJsonObject("user").get("email").asString })
        assertFalse(invited.any { it.getAsJsonObject("invitation_status").get("id").asString != "3" })
    }
}
