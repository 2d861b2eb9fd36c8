package com.pelrotix.halo.ui.property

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

/** Jobs of the RVs (properties) and their spaces: add an RV, add a space, the list of spaces. */
@RunWith(RobolectricTestRunner::class)
class PropertyTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun addRv() {
        launcher.signIn("j03-add-rv@example.com")
        launcher.start()
        // Add RV's back arrow leads home with no RV made.
        menu(launcher, "Add RV")
        icon((launcher.screen as PropertyCreateFragment).binding.tbCreate, "Back")
        launcher.waitFor { launcher.screen is HomeFragment }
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
        // Add location's back arrow leads home with no space made; home loads again each time without a crash (the launcher fails on one)
        repeat(5) {
            menu(launcher, "Add location")
            icon((launcher.screen as PropertySpaceCreateFragment).viewBinding.tbCreate, "Back")
            launcher.waitFor { launcher.screen is HomeFragment }
        }
        for (name in listOf("Bunk room", "Galley")) {
            menu(launcher, "Add location")
            val create = launcher.screen as PropertySpaceCreateFragment
            launcher.type(create.requireView(), "Space name", name)
            launcher.click(create.viewBinding.tbCreate, "Save")
            launcher.waitFor { launcher.screen is HomeFragment }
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
        launcher.type(create.requireView(), "Space name", "Bunk room")
        create.viewBinding.tbCreate.menu.performIdentifierAction(R.id.property_space_apply, 0)
        launcher.waitFor { launcher.screen is HomeFragment }
        val toolbar = home(launcher)
        icon(toolbar, "Menu")
        // The drawer slides in as the window's draw pass scrolls it (run here by hand: Robolectric draws nothing).
        val drawer = (launcher.screen as HomeFragment).binding.dlHome
        launcher.waitFor(5000) { drawer.rootView.run { draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888))) }; drawer.isDrawerOpen(android.view.Gravity.LEFT) }
        val spaces = (launcher.screen as HomeFragment).binding.nvHomeNavDrawer.getHeaderView(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSpaces)
        assertTrue(launcher.texts(spaces).toString(), "Bunk room" in launcher.texts(spaces))
        launcher.click(spaces, "Bunk room")
        launcher.waitFor { toolbar.title == "Bunk room" }
        assertEquals("Bunk room", toolbar.title)
    }

    @Test
    fun renameSpace() {
        launcher.signIn("m48-rename-space@example.com")
        val (rv, _) = launcher.rvWith()
        launcher.rest.add("nexus", "properties/$rv/spaces", """{"id":"m48-sp1","nickname":"Bunk room"}""")
        launcher.start()
        val home = launcher.screen as HomeFragment
        // The user picks the space in the drawer, then opens the drawer's "Space settings"
        drawer(launcher)
        val spaces = home.binding.nvHomeNavDrawer.getHeaderView(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSpaces)
        launcher.click(spaces, "Bunk room")
        launcher.settle()
        drawer(launcher)
        drawerItem(launcher, home.binding.nvHomeNavDrawer, "Space settings")
        launcher.settle()
        // The settings' back arrow leads home; the drawer opens them again.
        icon((launcher.screen as PropertySpaceSettingsFragment).binding.tbSettings, "Back")
        launcher.waitFor { launcher.screen is HomeFragment }
        drawer(launcher)
        drawerItem(launcher, (launcher.screen as HomeFragment).binding.nvHomeNavDrawer, "Space settings")
        launcher.settle()
        val settings = launcher.screen as PropertySpaceSettingsFragment
        assertEquals("Bunk room", settings.binding.rivPropertySpaceName.inputValue)
        launcher.type(settings.requireView(), "Space name", "Kids room")
        launcher.waitFor { settings.binding.tbSettings.menu.findItem(R.id.property_space_apply).isEnabled }
        launcher.click(settings.binding.tbSettings, "Save")
        launcher.waitFor { launcher.screen is HomeFragment }
        assertEquals("Kids room", launcher.rest.store["nexus properties/$rv/spaces"]!!["m48-sp1"]!!.get("nickname").asString)
        assertEquals("Location updated.", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    /** The drawer's Spaces: the RV's spaces, dragged in edit mode, keep their order in the nexus and after the app starts again; a space opens its settings, and Add a space its form. */
    @Test
    fun spaceListKeepsItsOrder() {
        launcher.signIn("h77-space-list@example.com")
        val (rv, _) = launcher.rvWith()
        for ((id, name) in listOf("h77-sp1" to "Bunk room", "h77-sp2" to "Galley")) launcher.rest.add("nexus", "properties/$rv/spaces", """{"id":"$id","nickname":"$name"}""")
        launcher.start()
        fun spaces(): PropertySpaceListFragment {
            drawer(launcher)
            drawerItem(launcher, (launcher.screen as HomeFragment).binding.nvHomeNavDrawer, "Spaces")
            launcher.settle()
            return launcher.screen as PropertySpaceListFragment
        }
        var list = spaces()
        assertEquals(listOf("Bunk room", "Galley"), rows(launcher, list.binding.rvPropertySpaces))
        launcher.click(list.binding.tbPropertySpaceList, "Edit")
        launcher.settle(500)
        dragFirstBelowSecond(launcher, list.binding.rvPropertySpaces)
        assertEquals(listOf("Galley", "Bunk room"), rows(launcher, list.binding.rvPropertySpaces))
        // Its check (the same item, named Edit) ends edit mode and saves the order.
        icon(list.binding.tbPropertySpaceList, "Edit")
        val saved = launcher.rest.store["nexus properties/$rv/spaces"]!!
        fun order() = listOf("h77-sp1", "h77-sp2").map { saved[it]!!.get("display_order")?.asFloat }
        launcher.waitFor { order() == listOf(2f, 1f) }
        assertEquals(listOf(2f, 1f), order())
        launcher.start()
        list = spaces()
        assertEquals(listOf("Galley", "Bunk room"), rows(launcher, list.binding.rvPropertySpaces))
        launcher.click(list.binding.rvPropertySpaces, "Galley")
        launcher.settle()
        val settings = launcher.screen as PropertySpaceSettingsFragment
        assertEquals("Galley", settings.binding.rivPropertySpaceName.inputValue)
        icon(settings.binding.tbSettings, "Back")
        launcher.settle()
        launcher.click((launcher.screen as PropertySpaceListFragment).requireView(), "Add a space")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is PropertySpaceCreateFragment)
    }

    companion object {
        /** The texts of [list]'s rows, top to bottom. */
        fun rows(launcher: Launcher, list: androidx.recyclerview.widget.RecyclerView) =
            (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }.flatMap { launcher.texts(it) }

        /** A long press lifts [list]'s first row and the finger carries it below the next one, as ItemTouchHelper takes a drag (the draw pass run by hand). */
        fun dragFirstBelowSecond(launcher: Launcher, list: androidx.recyclerview.widget.RecyclerView) {
            val row = list.getChildAt(0)
            val x = row.width / 2f
            val from = row.top + row.height / 2f
            val start = android.os.SystemClock.uptimeMillis()
            fun touch(action: Int, y: Float) = list.dispatchTouchEvent(android.view.MotionEvent.obtain(start, android.os.SystemClock.uptimeMillis(), action, x, y, 0))
            touch(android.view.MotionEvent.ACTION_DOWN, from)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100L))
            for (step in 1..10) {
                touch(android.view.MotionEvent.ACTION_MOVE, from + step * row.height * 1.2f / 10)
                list.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.width, list.height, android.graphics.Bitmap.Config.ARGB_8888)))
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            }
            touch(android.view.MotionEvent.ACTION_UP, from + row.height * 1.2f)
            launcher.settle()
        }

        /** Scrolls the open drawer's list until [text] shows, as a user does, and taps it. */
        fun drawerItem(launcher: Launcher, nav: android.view.View, text: String) {
            val list = (nav as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
            repeat(20) { if (launcher.find(nav, text) == null) { list.scrollBy(0, 300); launcher.settle(100) } }
            launcher.find(nav, text) ?: throw AssertionError("no \"$text\" in ${launcher.texts(nav)}")
            launcher.click(nav, text)
        }

        /** Home's drawer button (Menu); the drawer slides in as the window's draw pass scrolls it (run here by hand: Robolectric draws nothing). */
        fun drawer(launcher: Launcher) {
            val home = launcher.screen as HomeFragment
            icon(home.binding.tbHome, "Menu")
            launcher.waitFor(5000) { home.binding.dlHome.rootView.run { draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888))) }; home.binding.dlHome.isDrawerOpen(android.view.Gravity.LEFT) }
        }

        fun home(launcher: Launcher): Toolbar = (launcher.screen as HomeFragment).requireView().findViewById(R.id.tbHome)

        /** Home's overflow menu (the toolbar's "More options" icon), then its item [title] in the list that opens, as a finger taps them. */
        fun menu(launcher: Launcher, title: String) {
            icon(home(launcher), "More options")
            launcher.settle(500)
            val list = all(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
                .filterIsInstance<android.widget.ListView>().first()
            val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).title.toString() == title }
            list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
            launcher.settle(1000)
        }

        /** Taps the icon under [root] that a screen reader names [description] (a toolbar's icon-only action, say), as a finger does. */
        fun icon(root: android.view.View, description: String) {
            val icon = all(root).first { it.isShown && it.contentDescription?.toString() == description }
            check(icon.isEnabled) { "\"$description\" is disabled" }
            icon.performClick()
        }

        private fun all(v: android.view.View): List<android.view.View> =
            listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

        /** Home's "+" menu, "Add RV": types [name] and saves; back on home once the nexus answers. */
        fun addRv(launcher: Launcher, name: String) {
            menu(launcher, "Add RV")
            val create = launcher.screen as PropertyCreateFragment
            launcher.type(create.requireView(), "RV name", name)
            launcher.click(create.binding.tbCreate, "Save")
            launcher.settle()
        }

        /** The RVs the account of [email] belongs to, as the nexus holds them. */
        fun properties(rest: RestHosts, email: String) = rest.accounts[email]!!.id.let { uid ->
            rest.store["nexus properties"]!!.values.filter { rest.store["nexus properties/${it.get("id").asString}/users"]?.containsKey(uid) == true }
        }
    }
}
