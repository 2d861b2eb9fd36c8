/*
 * Robolectric tests drive the home screen through one Launcher per test: each signs in an account,
 * seeds the fake backend's store (directly via launcher.rest or through the app's own
 * repositories), starts the activity, then acts as a user would by clicking, touching or pressing
 * back. Checks read views, the home view model, the backend store, the local cache database or
 * system shadows. The home property casts whatever screen is current, so it is only usable after
 * start and while HomeFragment shows. Animations and item-touch callbacks advance only during
 * drawing, so several steps run a draw pass by hand.
 */
package com.pelrotix.halo.ui.home

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import api.dto.AddUserRequestEntity
import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import app.di3.RestClients
import app.home.tasks.EditorMode
import app.home3.DashboardFragment
import app.ui.list.DeviceTileAdapter
import app.user.UserRequestEntity
import com.pelrotix.halo.R
import com.pelrotix.halo.services.invitations.InvitationService
import hosts.Launcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home and its dashboard (A02): the selected RV's devices as tiles, the drawer, the toolbar, invitations. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own launcher and starts
     * signed out of nothing shared.
     */
    private val launcher = Launcher()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Cast on every read: it throws if another screen is current, so tests read it only before
     * leaving home or after back has returned there.
     */
    private val home get() = launcher.screen as HomeFragment

    /** A test that opened the Halo Voice lets the page's five-second network search end before the program does. */
    @After
    fun stop() {
        val nsd = shadowOf(app.getSystemService(android.net.nsd.NsdManager::class.java))
        // Polls at most 40 times with settle(400), about 16000 ms in all, and stops early once no
        // discovery listener for the "_http._tcp." type is registered; tests that never opened
        // such a search skip straight through.
        repeat(40) { if (!nsd.getDiscoveryListeners("_http._tcp.").isNullOrEmpty()) launcher.settle(400) }
        // Stopping comes last so no search callback outlives the launcher.
        launcher.stop()
    }

    /** Makes an RV [name] of the signed-in account with the devices [variants] (variant id to identifier) as the app's add-device calls do. */
    private fun rvWith(name: String, vararg variants: Pair<String, String>): String {
        // Each call builds fresh RestClients on the application; every caller runs it before
        // launcher.start(), so the RV and its devices already exist when home first loads.
        val repo = RestClients(app).propertyRepository
        return runBlocking {
            // The !! fails the test at once if the create call returned no data; the new RV's id
            // is what the loop and callers key on.
            val rv = repo.uploadFile(1, name, "{}", null).data!!.id
            for ((variant, identifier) in variants)
                // One registration per pair, in the order given, which is the order the dashboard
                // tiles are later expected in; with no pairs the RV stays empty.
                repo.fetchIdentity(rv, PropertyCreateRegistrationEntity(variant, identifier, null, null, 0, 0, "2026-01-01", "", 0))
            rv
        }
    }

    /**
     * Looked up again on every call because the header's list is rebuilt as the drawer and home
     * are recreated; it holds one row per RV of the account.
     */
    private fun drawerRows() = home.binding.nvHomeNavDrawer.getHeaderView(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvProperty)

    /** Opens the drawer as a user does: the toolbar's home icon. */
    private fun openDrawer() {
        val toolbar = home.binding.tbHome
        com.pelrotix.halo.ui.property.PropertyTest.icon(toolbar, "Menu")
        // The drawer slides in as the window's draw pass scrolls it (run here by hand: Robolectric draws nothing).
        val drawer = home.binding.dlHome
        val window = drawer.rootView
        // Each poll of up to 5000 ms draws the whole window into a fresh bitmap of its size, which
        // needs the window already laid out with a nonzero width and height, then checks whether
        // the drawer has opened.
        launcher.waitFor(5000) { window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))); drawer.isDrawerOpen(home.binding.nvHomeNavDrawer) }
        // On failure the message lists the drawer's texts to show what it held instead.
        assertTrue(launcher.texts(home.binding.nvHomeNavDrawer).toString(), drawer.isDrawerOpen(home.binding.nvHomeNavDrawer))
    }

    @Test
    fun dashboardShowsTheRvsDevices() {
        launcher.signIn("j02-tiles@example.com")
        val rv = rvWith("Road Home", "1" to "HUB-0001", "3" to "VOICE-0001")
        launcher.start()
        // Waits for both tiles because the registrations arrive asynchronously after start.
        launcher.waitFor { launcher.texts().containsAll(listOf("HUB-0001", "VOICE-0001")) }
        // The backend store is keyed by service name plus path; two entries confirm both
        // add-device calls landed.
        assertEquals(2, launcher.rest.store["nexus properties/$rv/registrations"]!!.size)
        assertTrue(launcher.texts().containsAll(listOf("HUB-0001", "VOICE-0001")))
        // The only RV of the account is the one selected, so its name becomes the toolbar title.
        assertEquals("Road Home", home.binding.tbHome.title)
    }

    @Test
    fun drawerSwitchesTheRv() {
        launcher.signIn("j02-switch@example.com")
        rvWith("First Coach", "1" to "HUB-0101")
        // The second RV's id is kept to compare with the stored selection after the switch.
        val second = rvWith("Second Coach", "3" to "VOICE-0102")
        launcher.start()
        // As a user does, switch once the first RV's devices show, so its answer cannot land after the switch
        launcher.waitFor { "HUB-0101" in launcher.texts() }
        openDrawer()
        launcher.click(drawerRows(), "Second Coach")
        // Waits for the new device to appear and the old one to vanish, so a stale tile of the
        // first RV would keep the wait running.
        launcher.waitFor { "VOICE-0102" in launcher.texts() && "HUB-0101" !in launcher.texts() }
        assertEquals("Second Coach", home.binding.tbHome.title)
        // The switch is also persisted in preferences, not only shown.
        assertEquals(second, home.homeViewModel.preferencesStorage.getSelectedPropertyId())
        assertTrue(launcher.texts().contains("VOICE-0102"))
        assertTrue(!launcher.texts().contains("HUB-0101"))
    }

    @Test
    fun drawerOpensAboutAndBackReturnsHome() {
        launcher.signIn("h77-about@example.com")
        launcher.start()
        openDrawer()
        // Picks the menu entry titled "About" in the drawer's navigation view.
        com.pelrotix.halo.ui.property.PropertyTest.drawerItem(launcher, home.binding.nvHomeNavDrawer, "About")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.settings.AboutRvHaloFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("About", "Our mission", "About Pelrotix")))
        // Back goes through the activity's dispatcher, the same route a system back press takes.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    @Test
    fun drawerEditScreenEntersAndLeavesEditMode() {
        launcher.signIn("j02-edit@example.com")
        rvWith("Edit Coach", "1" to "HUB-0201", "3" to "VOICE-0202")
        launcher.start()
        // Settling first lets the tiles load before the drawer opens over them.
        launcher.settle()
        openDrawer()
        launcher.click(home.binding.nvHomeNavDrawer, "Edit screen")
        launcher.settle(500)
        assertEquals(EditorMode.EDIT_MODE, home.homeViewModel.editorMode.value)
        // Edit mode shows the edit bar; leaving it must hide it again.
        assertEquals(View.VISIBLE, home.binding.editDashboard.root.visibility)
        // A tile held down and dragged onto the next one takes its place: the touch helper picks it on the long press, follows
        // the finger's moves, and drops it when the finger lifts (its callback runs in the draw pass, run here by hand).
        val dashboard = home.childFragmentManager.fragments.filterIsInstance<DashboardFragment>().single()
        // The tile grid of the all-devices section, whose adapter order the drag changes.
        val grid = dashboard.binding.tsvAllDevices.binding.tilesList
        // Orders attached children by layout position rather than child index, since a drag can
        // reorder children without reordering the view group, and reads each tile's name.
        fun order() = (0 until grid.childCount).map { grid.getChildAt(it) }.sortedBy { grid.getChildLayoutPosition(it) }
            .map { (grid.getChildViewHolder(it) as DeviceTileAdapter.DeviceTileViewHolder).binding.deviceNameText.text.toString() }
        assertEquals(listOf("HUB-0201", "VOICE-0202"), order())
        val from = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val to = grid.findViewHolderForAdapterPosition(1)!!.itemView
        // One down time is shared by every event of the gesture, as a single touch sequence needs.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) = grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        fun draw() = grid.draw(Canvas(Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888)))
        // Tile centres: the drag goes from the first tile's middle toward the second's.
        val (x0, y0) = from.left + from.width / 2f to from.top + from.height / 2f
        val (x1, y1) = to.left + to.width / 2f to to.top + to.height / 2f
        touch(MotionEvent.ACTION_DOWN, x0, y0)
        // Holding still for 1000 ms outlasts the long-press delay so the helper picks the tile up.
        launcher.settle(1000)
        assertEquals("the held tile lifts", 0.8f, from.alpha)
        // The finger goes a little past the next tile's middle: the helper swaps once the tile's far edge passes the other's
        for (step in 1..13) {
            // Step n places the finger n tenths of the way, so steps 1 to 13 run from 10% to 130%;
            // at step 13 the finger stands 30% of the gap past the second tile's middle, each move
            // followed by a draw so the helper's callback runs.
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10)
            draw()
            launcher.settle(100)
        }
        // Lifting at the same 1.3 point as the last move adds no motion, so the drop happens where
        // the swap already occurred.
        touch(MotionEvent.ACTION_UP, x0 + (x1 - x0) * 1.3f, y0 + (y1 - y0) * 1.3f)
        draw()
        launcher.settle(500)
        // The two tiles have traded places in the adapter.
        assertEquals(listOf("VOICE-0202", "HUB-0201"), order())
        // Clicks the view showing "Done" anywhere in home's view tree to leave edit mode.
        launcher.click(home.requireView(), "Done")
        launcher.settle(500)
        assertEquals(EditorMode.DISPLAY_MODE, home.homeViewModel.editorMode.value)
        assertEquals(View.GONE, home.binding.editDashboard.root.visibility)
        // The moved tile opens its own device
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // Opening by name checks the tile kept its own device after moving, not the one at its old
        // position.
        launcher.openTile("HUB-0201")
        launcher.settle(2000)
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.device.iothub.HubDeviceFragment)
    }

    @Test
    fun acceptingAnInvitationAddsTheRv() {
        val invitee = "j02-invitee@example.com"
        // The invitee signs in first so its account exists; the inviter signs in last and owns the
        // RV made next.
        launcher.signIn(invitee)
        launcher.signIn("j02-inviter@example.com")
        val rv = rvWith("Shared Coach", "1" to "HUB-0301")
        val component = (app as HaloApplicationBase).generatedComponent() as AppComponentImpl
        // The invite goes straight through the generated component's API with a synchronous
        // execute, as the inviter's own app would send it.
        component.nexusDeviceApi.get().addUsers(rv, AddUserRequestEntity(listOf(UserRequestEntity(invitee)))).execute()
        // Signs back in as the invitee before start, so home launches for the invited account;
        // getOrThrow fails the test on a sign-in error.
        runBlocking { RestClients(app).authRepository.signInWithPassword(invitee, "secret-pass").getOrThrow() }
        launcher.start()
        launcher.waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // The notification offers three actions in this order.
        assertEquals(listOf("Accepted", "Resent", "Denied"), notification.actions.map { it.title })
        // Sending the action's pending intent starts a service, which Robolectric records but
        // never runs.
        notification.actions.first { it.title == "Accepted" }.actionIntent.send()
        launcher.settle(500)
        val started = shadowOf(app).nextStartedService
        // The recorded intent is replayed into a service built by hand, with flags 0 and start id
        // 1.
        Robolectric.buildService(InvitationService::class.java, started).create().startCommand(0, 1)
        launcher.waitFor { home.binding.tbHome.title == "Shared Coach" }
        assertEquals("Shared Coach", home.binding.tbHome.title)
        // The backend's member entry for the invitee now carries the accepted status.
        assertEquals("Accepted", launcher.rest.store["nexus properties/$rv/users"]!!.values.first { it.getAsJsonObject("user").get("email").asString == invitee }
            .getAsJsonObject("invitation_status").get("name").asString)
    }

    @Test
    fun badgeCountsUnreadMessagesAndAlerts() {
        val email = "j02-badge@example.com"
        launcher.signIn(email)
        // Two unread notifications and one already read.
        for ((title, read) in listOf("Welcome" to false, "Offer" to false, "Old news" to true))
            launcher.rest.add("notify", "notifications", """{"message":{"html":"<p>$title</p>","raw":"$title","title":"$title"},"target":"user","was_read":$read}""", email)
        // Plus one unread device alert: the expected badge is 2 unread notifications plus 1 unread
        // alert, giving 3, with the read one left out.
        launcher.rest.add("notify", "alerts", """{"device_id":"HUB-0601","message":{"html":"<p>Leak</p>","raw":"Leak","title":"Leak"},"target":"device","was_read":false}""", email)
        launcher.start()
        launcher.waitFor { home.notificationBadge.text.toString() == "3" }
        assertEquals(View.VISIBLE, home.notificationBadge.visibility)
        assertEquals("3", home.notificationBadge.text.toString())
    }

    @Test
    fun deviceLanguageGoesToTheAccount() {
        val email = "j02-locale@example.com"
        launcher.signIn(email)
        // The account starts with a different language than the device's.
        launcher.rest.add("identity", "users/custom-attributes", """{"key":"localization_preference","value":"de"}""", email)
        launcher.start()
        launcher.settle()
        val stored = runBlocking { home.homeViewModel.customAttributesRepository.fetchAttribute("localization_preference") }
        // After start the account's attribute holds "en", the device's language under the runner,
        // so home wrote over the stored value.
        assertEquals("en", stored.data?.value)
    }

    /** The view of the screen that shows [text], or the nearest of its parents that takes a click. */
    private fun clickable(text: String): View {
        // Depth first in child order: the first TextView whose text equals the given one exactly.
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no view on the current screen shows the text.
        var view = find(launcher.screen!!.requireView())!!
        // Climbs until a view with a click listener; reaching a parent that is not a View, above
        // the root, would throw.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    @Test
    fun tileOfAnUnknownModelOpensTheGenericPageAndBackGoesHome() {
        launcher.signIn("j02-generic@example.com")
        // Adds a variant to the backend's catalog whose model the app gives no screen of its own.
        launcher.rest.add("nexus", "devices/variants", """{"id":"902","identifier":"XX9000","description":"Trailer light",
            "device":{"id":"902","model_number":"XX9000","name":"Trailer light","description":"Trailer light","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"type":{"id":9,"name":"Light","description":"Trailer light","icon":""}}}""")
        rvWith("Generic Coach", "902" to "LIGHT-0001", "1" to "HUB-0401")
        launcher.start()
        launcher.settle()
        // The tile's text view may have no listener itself, so the click goes to its nearest
        // clickable parent.
        clickable("LIGHT-0001").performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.resources.ResourcesFragment)
        // The generic page receives the model's number as an argument.
        assertEquals("XX9000", launcher.screen!!.arguments?.getString("model_number"))
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        // Back must return to home and show the tile again.
        launcher.waitFor { "LIGHT-0001" in launcher.texts() }
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        assertTrue(launcher.texts().contains("LIGHT-0001"))
    }

    /** On a tablet (smallest width 600dp) a model without a screen of its own opens the device pop-up over home, which goes on to the model's resources. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp-port")
    fun onATabletTheTileOfAnUnknownModelOpensThePopUp() {
        launcher.signIn("h54-tablet@example.com")
        launcher.rest.add("nexus", "devices/variants", """{"id":"954","identifier":"XX9054","description":"Awning light",
            "device":{"id":"954","model_number":"XX9054","name":"Awning light","description":"Awning light","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"type":{"id":9,"name":"Light","description":"Awning light","icon":""}}}""")
        rvWith("Tablet Coach", "954" to "LIGHT-5401", "1" to "HUB-5401")
        launcher.start()
        launcher.waitFor { "LIGHT-5401" in launcher.texts() }
        // Confirms the sw600dp qualifier took effect by the resource value the tablet layout
        // gives.
        assertEquals(2, app.resources.getInteger(R.integer.screen_mode))
        val shown = mutableListOf<androidx.fragment.app.Fragment>()
        // Records every fragment started in home's own child manager (false: nested managers are
        // not watched), so a pop-up that is already gone still counts.
        home.childFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment) { shown += f }
        }, false)
        launcher.click(launcher.screen!!.requireView(), "LIGHT-5401")
        launcher.settle()
        // The pop-up was shown for this model before moving on.
        assertTrue("$shown", shown.any { it is app.device.ui.DeviceResourcesFragment && it.arguments?.getString("model_number") == "XX9054" })
        // It then went on to the resources page for the same model.
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.resources.ResourcesFragment)
        assertEquals("XX9054", launcher.screen!!.arguments?.getString("model_number"))
    }

    @Test
    fun geoTabWithoutMembershipOffersOne() {
        launcher.signIn("j02-geo@example.com")
        rvWith("Geo Coach", "1" to "HUB-0501")
        launcher.start()
        launcher.settle()
        // Picks the bottom navigation item titled "Geo".
        launcher.click(home.binding.bnHomeBottomNav, "Geo")
        launcher.waitFor { launcher.texts().containsAll(listOf("Membership needed", "See memberships")) }
        assertTrue(launcher.texts().containsAll(listOf("Membership needed", "See memberships")))
    }

    @Test
    fun rvDataStaysUsableOffline() {
        launcher.signIn("j02-cache@example.com")
        val rv = rvWith("Cache Coach", "1" to "HUB-1001", "3" to "VOICE-1002")
        launcher.start()
        launcher.settle()
        // The app's database from the generated component holds the network cache.
        val db = ((app as HaloApplicationBase).generatedComponent() as AppComponentImpl).database.get()
        // Rows whose id contains the RV's path, with their data joined into one string.
        val cached = db.openHelper.readableDatabase.query("SELECT data FROM network_cache WHERE id LIKE ?", arrayOf("%properties/$rv%"))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.joinToString() }
        // Both device identifiers are in the cache before the network goes away.
        assertTrue(cached.contains("HUB-1001") && cached.contains("VOICE-1002"))
        // Offline, with the backend's copy gone, pull-to-refresh still shows the RV's devices from the cache.
        Launcher.networkDown()
        // Emptying the backend's copy means any device still shown after refresh can only come
        // from the cache.
        launcher.rest.store["nexus properties/$rv/registrations"]!!.clear()
        // The user pulls the dashboard down and lets go; the spinner's settling animation runs as the draw pass draws it at the
        // frame's time (run here by hand: Robolectric draws nothing), and refreshes once it ends.
        val refresh = home.childFragmentManager.fragments.filterIsInstance<DashboardFragment>().single().binding.refreshLayout
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, refresh.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 20f)
        // Each move adds a fifteenth of the height, so after 10 steps the finger is 20 plus two
        // thirds of the height down; the lift at 20 plus height/1.5 is the same point.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 20f + step * refresh.height / 15f)
        touch(MotionEvent.ACTION_UP, 20f + refresh.height / 1.5f)
        // Releasing past the threshold starts the refresh at once.
        assertTrue(refresh.isRefreshing)
        // drawChild is protected in ViewGroup, so it is reached by reflection and made accessible.
        val drawChild = android.view.ViewGroup::class.java.getDeclaredMethod("drawChild", Canvas::class.java, View::class.java, Long::class.javaPrimitiveType).apply { isAccessible = true }
        val canvas = Canvas(Bitmap.createBitmap(refresh.width, refresh.height, Bitmap.Config.ARGB_8888))
        // Each poll draws every child at the current uptime, so the spinner's animation advances
        // until the refresh ends.
        launcher.waitFor { (0 until refresh.childCount).forEach { drawChild.invoke(refresh, canvas, refresh.getChildAt(it), SystemClock.uptimeMillis()) }; !refresh.isRefreshing }
        assertTrue(!refresh.isRefreshing)
        assertTrue(launcher.texts().containsAll(listOf("Cache Coach", "HUB-1001", "VOICE-1002")))
    }

    @Test
    fun everyPageOfTheRvsMembersIsKeptForOfflineUse() {
        launcher.signIn("p14-cache-members@example.com")
        val rv = rvWith("Crew Coach")
        // Twenty-six members besides the owner: two pages of members (25 a page)
        val members = launcher.rest.store["nexus properties/$rv/users"]!!
        val owner = members.values.first()
        // Copies of the owner with ids crew1 to crew26 and owner false make 27 members, so at 25 a
        // page a second page exists.
        for (i in 1..26) members["crew$i"] = owner.deepCopy().apply { addProperty("id", "crew$i"); addProperty("owner", false) }
        launcher.start()
        val db = ((app as HaloApplicationBase).generatedComponent() as AppComponentImpl).database.get()
        // In LIKE the ? is literal and % matches anything, so this finds the cached entry for page
        // 2 only.
        fun cached() = db.openHelper.readableDatabase.query("SELECT data FROM network_cache WHERE id LIKE ?", arrayOf("%properties/$rv/users?page=2%"))
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.joinToString() }
        // Waits until that page, holding the last added member, has been cached.
        launcher.waitFor { cached().contains("crew26") }
        assertTrue(cached(), cached().contains("crew26"))
    }

    @Test
    fun offeredUpdateOpensThePlayStore() {
        launcher.signIn("j02-update@example.com")
        launcher.start()
        // The app's update checker is told an update is available before home checks again.
        hosts.lan.handAppUpdates(launcher.activity).setUpdateAvailable(99)
        // The check runs when home's view is made: open Support from the drawer and come back.
        openDrawer()
        launcher.click(home.binding.nvHomeNavDrawer, "Support")
        launcher.settle()
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        // The update offer is the latest dialog shown.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        launcher.settle(500)
        // The confirm button starts an activity viewing the market details URI for this app's
        // package.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun drawerSwitchesTheSpace() {
        launcher.signIn("j02-space@example.com")
        val rv = rvWith("Space Coach", "1" to "HUB-0601")
        // Two spaces of the RV; the hub belongs to neither.
        launcher.rest.add("nexus", "properties/$rv/spaces", """{"id":"sp1","nickname":"Bunk room"}""")
        launcher.rest.add("nexus", "properties/$rv/spaces", """{"id":"sp2","nickname":"Galley"}""")
        launcher.start()
        launcher.settle()
        // The drawer is opened again for each pick.
        fun openSpace(name: String) {
            openDrawer()
            // Picks the row with the given name in the header's list of spaces.
            launcher.click(home.binding.nvHomeNavDrawer.getHeaderView(0).findViewById(R.id.rvSpaces), name)
            launcher.settle()
        }
        openSpace("Galley")
        assertEquals("Galley", home.binding.tbHome.title)
        // The chosen space id is persisted in preferences.
        assertEquals("sp2", home.homeViewModel.preferencesStorage.getSelectedPropertySpaceId())
        // The RV's hub stands in no space: the space's dashboard is empty, the RV's own shows it again.
        assertTrue(launcher.texts().contains("Tap + to add your first device.") && !launcher.texts().contains("HUB-0601"))
        // The "Dashboard" row returns to the RV's own dashboard.
        openSpace("Dashboard")
        assertTrue(launcher.texts().contains("HUB-0601"))
    }

    @Test
    fun voiceTileOpensItsPageAndThenStandsAmongRecentDevices() {
        launcher.signIn("j02-voice-tile@example.com")
        val rv = rvWith("Voice Coach", "1" to "HUB-0811", "3" to "VOICE-0812")
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        launcher.start()
        // The voice fake announces the device before its tile opens; its page is what starts the
        // network search stop() waits out.
        launcher.voice.announce("RVHALO-VOICE-0812")
        launcher.openTile("VOICE-0812")
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment)
        assertTrue(launcher.texts().toString(), "VOICE-0812" in launcher.texts())
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        // The voice device's registration is found in the backend store by identifier to get its
        // id.
        val voice = launcher.rest.store["nexus properties/$rv/registrations"]!!.values.first { it.get("identifier").asString == "VOICE-0812" }
        // Opening the page recorded that device, and only it, as recent.
        assertEquals(listOf(voice.get("id").asString), home.homeViewModel.preferencesStorage.getRecentDevices().map { it.deviceId })
        val dashboard = home.childFragmentManager.fragments.filterIsInstance<DashboardFragment>().single()
        // The dashboard's recent list (a section the dashboard keeps hidden) now holds the Halo Voice alone.
        assertEquals(listOf("VOICE-0812"), dashboard.binding.tsvRecentDevices.adapter!!.currentList.map { it.registration.identifier })
        assertTrue(launcher.texts().containsAll(listOf("HUB-0811", "VOICE-0812")))
    }

    @Test
    fun phoneRegistersItsPushTokenForTheAccount() {
        val email = "j02-push-token@example.com"
        launcher.signIn(email)
        // Allowed to notify, home asks Firebase for this phone's token and registers it at identity for the account.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        // The store key carries the account's id; orEmpty gives no values while nothing is
        // registered yet.
        fun held() = launcher.rest.store["identity ~${launcher.rest.accounts[email]!!.id}/users/push-device-tokens"].orEmpty().values
        launcher.waitFor { held().isNotEmpty() }
        // The expected token is the one the messaging library reports for this device.
        val token = com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result
        assertEquals(listOf(token), held().map { it.get("device_token").asString })
        // The token is also kept in the app's preferences file (mode 0 is private) under this key.
        assertEquals(token, app.getSharedPreferences(app.getString(R.string.preference_file_key), 0).getString("PUSH_TOKEN_IDENTIFIER", null))
    }
}
