package com.pelrotix.halo.ui.support

import android.widget.ListView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.views.RoundedSelectView
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A21: contact support from the drawer: a ticket with its type, component, summary, description and e-mail. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** Opens [select]'s list and picks [value], as a tap on the row and then on the item does. */
    private fun pick(select: RoundedSelectView, value: String) {
        select.getChildAt(0).performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == value }
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        launcher.settle(1000)
    }

    @Test
    fun ticketIsSent() {
        val email = "j11-support@example.com"
        launcher.rest.add("nexus", "support/request-types", """{"id":"7","name":"Device problem","description":"A device does not work",
            "components":[{"id":"71","name":"Halo Hub"},{"id":"72","name":"App"}],"impacts":[{"id":"81","name":"High"}]}""")
        launcher.signIn(email)
        // The toolbar's home icon opens the drawer; "Support" there opens the form.
        val home = launcher.screen as HomeFragment
        (0 until home.binding.tbHome.childCount).map { home.binding.tbHome.getChildAt(it) }
            .first { it is android.widget.ImageButton && it.drawable == home.binding.tbHome.navigationIcon }.performClick()
        // The drawer slides in as the draw pass scrolls it (run here by hand: Robolectric draws nothing).
        val drawer = home.binding.dlHome
        launcher.waitFor(5000) { drawer.rootView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(drawer.rootView.width, drawer.rootView.height, android.graphics.Bitmap.Config.ARGB_8888)))
            drawer.isDrawerOpen(home.binding.nvHomeNavDrawer) }
        launcher.click(home.binding.nvHomeNavDrawer, "Support")
        launcher.settle()
        val form = (launcher.screen as SupportFragment).viewBinding
        pick(form.rsvRequestType, "Device problem")
        pick(form.component, "Halo Hub")
        form.summary.inputValue = "Hub offline"
        form.email.inputValue = email
        // Without a description the form asks for every field and sends nothing.
        launcher.click(launcher.screen!!.requireView(), "Send")
        launcher.settle(1000)
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast())
        assertTrue(launcher.rest.store.keys.none { it.contains("support/requests") })
        form.description.inputValue = "The hub stopped reporting."
        launcher.click(launcher.screen!!.requireView(), "Send")
        launcher.settle()
        val ticket = launcher.rest.store.entries.single { it.key.contains("support/requests") }.value.values.single()
        assertEquals(listOf("7", "71", "Hub offline", "The hub stopped reporting.", email),
            listOf("request_type_id", "components", "summary", "description", "email").map { ticket.get(it).asString })
        assertTrue("${launcher.screen}", launcher.screen is SupportResultFragment)
        assertTrue(launcher.texts().toString(), "Your request number is ${ticket.get("key").asString}." in launcher.texts())
    }
}
