package com.pelrotix.halo.ui.property

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonParser
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import hosts.rest.RestHosts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Jobs of the RVs (properties) and their spaces: add an RV, add a space. */
@RunWith(RobolectricTestRunner::class)
class PropertyTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun addRv() {
        launcher.signIn("j03-add-rv@example.com")
        launcher.start()
        addRv(launcher, "Summit Camper")
        addRv(launcher, "Lake Trailer")
        assertEquals("RV created", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        assertEquals(listOf("Summit Camper", "Lake Trailer"), properties(launcher.rest, "j03-add-rv@example.com").map { it.get("nickname").asString })
    }

    @Test
    fun addSpace() {
        launcher.signIn("j03-add-space@example.com")
        launcher.start()
        addRv(launcher, "Hill Coach")
        for (name in listOf("Bunk room", "Galley")) {
            home(launcher).menu.performIdentifierAction(R.id.add_location, 0)
            launcher.settle(1000)
            val create = launcher.screen as PropertySpaceCreateFragment
            create.viewBinding.rivPropertySpaceName.findViewById<EditText>(R.id.etInput).setText(name)
            create.viewBinding.tbCreate.menu.performIdentifierAction(R.id.property_space_apply, 0)
            launcher.settle()
            assertEquals("Location successfully created", ShadowToast.getTextOfLatestToast())
        }
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        val rv = properties(launcher.rest, "j03-add-space@example.com").single()
        assertEquals(listOf("Bunk room", "Galley"), launcher.rest.store["nexus properties/${rv.get("id").asString}/spaces"]!!.values.map { it.get("nickname").asString })
    }

    @Test
    fun editRvName() {
        launcher.signIn("j03-edit-rv@example.com")
        member(launcher, "j03-edit-rv@example.com")
        launcher.start()
        addRv(launcher, "Old Coach")
        val settings = openSettings(launcher)
        settings.binding.rivPropertyName.findViewById<EditText>(R.id.etInput).setText("Blue Coach")
        settings.binding.tbSettings.menu.performIdentifierAction(R.id.property_settings_save, 0)
        launcher.settle()
        assertEquals("RV settings saved", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Blue Coach"), properties(launcher.rest, "j03-edit-rv@example.com").map { it.get("nickname").asString })
    }

    @Test
    fun listRvs() {
        launcher.signIn("j03-list-rv@example.com")
        member(launcher, "j03-list-rv@example.com")
        launcher.start()
        addRv(launcher, "Desert Coach")
        addRv(launcher, "River Camper")
        // RV settings' back arrow shows the list of the account's RVs; its button adds another.
        openSettings(launcher).binding.tbSettings.let { toolbar ->
            views(toolbar).first { it is android.widget.ImageButton }.performClick()
        }
        launcher.settle()
        val list = launcher.screen as PropertyListFragment
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Desert Coach", "River Camper")))
        list.binding.btnAdd.performClick()
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.screen is PropertyCreateFragment)
    }

    @Test
    fun manageMemberAccess() {
        launcher.signIn("j03-member@example.com", first = "Bea", last = "Guest")
        launcher.signIn("j03-owner@example.com")
        member(launcher, "j03-owner@example.com")
        launcher.start()
        addRv(launcher, "Shared Coach")
        // The guest has accepted the owner's invitation.
        val rv = properties(launcher.rest, "j03-owner@example.com").single().get("id").asString
        val guest = launcher.rest.accounts["j03-member@example.com"]!!
        val member = JsonParser.parseString("""{"id":"${guest.id}","owner":false,"default":false,"display_order":null,"enforced_at":null,"expires_at":null}""").asJsonObject
        member.add("invitation_status", launcher.rest.store["nexus util/invitation-statuses"]!!["2"])
        member.add("user", guest.user)
        launcher.rest.store["nexus properties/$rv/users"]!![guest.id] = member
        val settings = openSettings(launcher)
        views(settings.binding.rvPeople).first { it is TextView && it.text.contains("Bea") }.let { var row = it; while (!row.hasOnClickListeners()) row = row.parent as View; row }.performClick()
        launcher.settle()
        val access = launcher.screen as PropertyMemberFragment
        access.viewBinding.ownerSwitch.isChecked = true
        access.viewBinding.invitationTimeSwitch.isChecked = true
        access.viewBinding.tbPropertyMember.menu.performIdentifierAction(R.id.property_member_apply, 0)
        launcher.settle()
        assertEquals("Member access saved", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is PropertySettingsFragment)
        val saved = launcher.rest.store["nexus properties/$rv/users"]!![guest.id]!!
        assertTrue(saved.toString(), saved.get("owner").asBoolean && !saved.get("expires_at").isJsonNull)
    }

    companion object {
        /** A membership for [email] (weather and the RV's GPS card are for members). */
        fun member(launcher: Launcher, email: String) =
            launcher.rest.add("treasury", "payments/subscriptions", """{"reference_number":"M-$email","name":"Premium"}""", email)

        /** The weather card of an RV without a GPS source leads to the RV's settings. */
        fun openSettings(launcher: Launcher): PropertySettingsFragment {
            val message = launcher.activity.getString(R.string.find_rv_no_gps_source)
            var card: View = views(launcher.screen!!.requireView()).firstOrNull { it is TextView && it.text == message } ?: error(launcher.texts())
            while (!card.hasOnClickListeners()) card = card.parent as View
            card.performClick()
            launcher.settle()
            return launcher.screen as PropertySettingsFragment
        }

        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        fun home(launcher: Launcher): Toolbar = (launcher.screen as HomeFragment).requireView().findViewById(R.id.tbHome)

        /** Home's "+" menu, "Add RV": types [name] and saves; back on home once the nexus answers. */
        fun addRv(launcher: Launcher, name: String) {
            home(launcher).menu.performIdentifierAction(R.id.add_rv, 0)
            launcher.settle(1000)
            val create = launcher.screen as PropertyCreateFragment
            create.binding.rivPropertyName.findViewById<EditText>(R.id.etInput).setText(name)
            create.binding.tbCreate.menu.performIdentifierAction(R.id.property_create_save, 0)
            launcher.settle()
        }

        /** The RVs the account of [email] belongs to, as the nexus holds them. */
        fun properties(rest: RestHosts, email: String) = rest.accounts[email]!!.id.let { uid ->
            rest.store["nexus properties"]!!.values.filter { rest.store["nexus properties/${it.get("id").asString}/users"]?.containsKey(uid) == true }
        }
    }
}
