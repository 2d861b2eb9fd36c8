package com.pelrotix.halo.ui.property

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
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
            assertEquals("Location created.", ShadowToast.getTextOfLatestToast())
        }
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        val rv = properties(launcher.rest, "j03-add-space@example.com").single()
        assertEquals(listOf("Default", "Bunk room", "Galley"), launcher.rest.store["nexus properties/${rv.get("id").asString}/spaces"]!!.values.map { it.get("nickname").asString })
    }

    /** The RV's first space is one the user made (the RV's own default space comes with the RV): the drawer lists it and opens it. */
    @Test
    fun firstSpaceShowsInTheDrawer() {
        launcher.signIn("h54-first-space@example.com")
        launcher.start()
        addRv(launcher, "Bay Coach")
        home(launcher).menu.performIdentifierAction(R.id.add_location, 0)
        launcher.settle(1000)
        val create = launcher.screen as PropertySpaceCreateFragment
        create.viewBinding.rivPropertySpaceName.findViewById<EditText>(R.id.etInput).setText("Bunk room")
        create.viewBinding.tbCreate.menu.performIdentifierAction(R.id.property_space_apply, 0)
        launcher.waitFor { launcher.screen is HomeFragment }
        val toolbar = home(launcher)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<android.widget.ImageButton>().first { it.drawable != null && it.drawable === toolbar.navigationIcon }.performClick()
        launcher.settle(1000)
        val spaces = (launcher.screen as HomeFragment).binding.nvHomeNavDrawer.getHeaderView(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSpaces)
        assertTrue(launcher.texts(spaces).toString(), "Bunk room" in launcher.texts(spaces))
        launcher.click(spaces, "Bunk room")
        launcher.settle()
        assertEquals("Bunk room", toolbar.title)
    }

    companion object {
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
