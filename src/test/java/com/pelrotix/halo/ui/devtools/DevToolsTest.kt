/*
 * Robolectric tests that drive the app's developer-only screens from the home drawer through one
 * Launcher, checking the screens shown, the stored preferences, toasts, the clipboard and the fake
 * backend's records. Each test first calls developerHome, which signs in, turns the developer
 * tools on in the account settings and starts home again; drawer and back then move between
 * screens from there. The preferences are read again through the current activity at each use, so
 * they follow a restart. Tests that start fake Bluetooth devices stop them in finally blocks, and
 * stop closes the launcher after every test.
 */
package com.pelrotix.halo.ui.devtools

import android.content.ClipboardManager
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.auth.TokenFragment
import com.pelrotix.halo.ui.auth.WelcomeFragment
import com.pelrotix.halo.ui.designsystem.CollectionViewFragment
import com.pelrotix.halo.ui.designsystem.DeviceTilesFragment
import com.pelrotix.halo.ui.designsystem.FontsFragment
import com.pelrotix.halo.ui.designsystem.InputComponentsFragment
import com.pelrotix.halo.ui.designsystem.TableViewCellsFragment
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import hosts.Launcher
import hosts.ble.BleDevice
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A22: with the developer switch on, home's drawer opens the developer tools and the design system, and logs out. */
@RunWith(RobolectricTestRunner::class)
class DevToolsTest {
    /**
     * JUnit builds a new instance of this class for each test method, so no launcher state is
     * shared between tests.
     */
    private val launcher = Launcher()
    /**
     * The getter casts on every read, so it throws ClassCastException whenever the current screen
     * is not home; use it only after home is known to be shown.
     */
    private val home get() = launcher.screen as HomeFragment
    /**
     * Reads through the activity each time, so after start() it sees the storage of the activity
     * running then.
     */
    private val prefs get() = launcher.activity.authRepository.authStorage.preferences

    /**
     * Runs even when a test fails, so each launcher is always stopped.
     */
    @After
    fun stop() = launcher.stop()

    /** Signs [email] in, turns the developer tools on in the account settings (the app's link opens them) and starts home again. */
    private fun developerHome(email: String, before: () -> Unit = {}) {
        launcher.signIn(email)
        launcher.open("https://deeplink.example/update-notification")
        // The link's screen is left with a back press; the cast at 51 fails unless the account
        // settings are what remains.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(2000)
        val settings = launcher.screen as AccountSettingsFragment
        // The switch reads "Production": turning it off turns the developer tools on.
        launcher.click(settings.requireView(), "Production")
        launcher.settle(1000)
        // Runs after the switch is saved but before the restart, so permissions granted or fake
        // devices started here are in place when home first loads.
        before()
        // Home is started again so that it reads the developer flag the switch has just saved.
        launcher.start()
        // The message names the screen actually shown when the restart ends anywhere else.
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    /** Opens home's drawer and taps its item [text], scrolling the drawer's list to it as a user does. */
    private fun drawer(text: String) {
        com.pelrotix.halo.ui.property.PropertyTest.drawer(launcher)
        launcher.settle(1000)
        val drawer = home.binding.nvHomeNavDrawer
        // Child 0 of the navigation view is taken as its list; rows that are scrolled out of sight
        // are not in the view tree, so find can miss them.
        val list = drawer.getChildAt(0) as RecyclerView
        // At most 20 scrolls of 300 px (6000 px in all); once the item is found, the remaining
        // rounds do nothing.
        repeat(20) { if (launcher.find(drawer, text) == null) { list.scrollBy(0, 300); launcher.settle(100) } }
        // Fails with every text the drawer shows, which makes a renamed or missing item easy to
        // spot.
        launcher.find(drawer, text) ?: throw AssertionError("no \"$text\" in ${launcher.texts(drawer)}")
        launcher.click(drawer, text)
        launcher.settle(2000)
    }

    private fun back() {
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
    }

    @Test
    fun developerFlagsChangeHomeAndBreakTheTokens() {
        val email = "j22-flags@example.com"
        developerHome(email)
        drawer("Dev tools")
        val tools = launcher.screen as DevToolsFragment
        val root = tools.requireView()
        // Two switches on the tools page write their flags straight into the preferences checked
        // just below.
        launcher.click(root, "Welcome card closed")
        launcher.click(root, "Empty dashboard")
        launcher.settle(500)
        assertTrue(prefs.getBoolean("IS_WELCOME_CARD_CLOSED", false))
        assertTrue(prefs.getBoolean("IS_DASHBOARD_EMPTY", false))
        // An empty dashboard shows no recent devices: their slider is off.
        assertFalse(root.findViewById<Slider>(R.id.sliderRecentDevices).isEnabled)
        // A second click turns the empty dashboard off again, which enables the slider so that its
        // value can be set.
        launcher.click(root, "Empty dashboard")
        root.findViewById<Slider>(R.id.sliderRecentDevices).value = 1f
        launcher.settle(500)
        // The default of 3 differs from the expected 1, so the check fails if the slider never
        // wrote the key.
        assertEquals(1, prefs.getInt("RECENT_DEVICES_AMOUNT", 3))

        launcher.click(root, "Send error")
        launcher.settle(500)
        assertEquals("Error message is sent", ShadowToast.getTextOfLatestToast())
        // Sending an error only shows a toast and leaves the tools page open.
        assertTrue("${launcher.screen}", launcher.screen is DevToolsFragment)

        // Home again: the welcome card stays closed.
        back()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        // single() fails when the dashboard is missing or present more than once.
        val dashboard = home.childFragmentManager.fragments.filterIsInstance<app.home3.DashboardFragment>().single()
        assertEquals(View.GONE, dashboard.binding.welcomeCard.root.visibility)

        // Both tokens broken: home's next calls are refused and the session ends.
        drawer("Dev tools")
        val tools2 = launcher.screen!!.requireView()
        // The non-null assertion fails the test when no access token is stored, before anything is
        // broken.
        val access = prefs.getString("ACCESS_TOKEN", null)!!
        launcher.click(tools2, "Break access token")
        launcher.settle(500)
        assertEquals("Access token broken.", ShadowToast.getTextOfLatestToast())
        // Breaking a token drops its last character: a stored "abc" becomes "ab".
        assertEquals(access.dropLast(1), prefs.getString("ACCESS_TOKEN", null))
        val refresh = prefs.getString("REFRESH_TOKEN", null)!!
        launcher.click(tools2, "Break refresh token")
        launcher.settle(500)
        assertEquals("Refresh token broken.", ShadowToast.getTextOfLatestToast())
        assertEquals(refresh.dropLast(1), prefs.getString("REFRESH_TOKEN", null))
        back()
        // The refused calls and the logout that follows are asynchronous, so the test waits for
        // the welcome screen before checking it.
        launcher.waitFor { launcher.screen is WelcomeFragment }
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
        assertNull(prefs.getString("ACCESS_TOKEN", null))
    }

    @Test
    fun villageCardClosesAndLeadsToACallSign() {
        val email = "n77-village@example.com"
        val card = "Earn 1500 points to join the village."
        // A lambda, so the dashboard is looked up again after start() replaces home's fragments.
        val village = { home.childFragmentManager.fragments.filterIsInstance<app.home3.DashboardFragment>().single().binding.villageWelcomeCard.root }
        // A new profile (not initiated) with the developer switch on: home shows the village card; its close hides it.
        developerHome(email)
        launcher.waitFor { card in launcher.texts() }
        // The card's close icon is tapped by its description, the way a user would.
        com.pelrotix.halo.ui.property.PropertyTest.icon(village(), "Cancel")
        assertEquals(View.GONE, village().visibility)
        // Shown again at the next start, its tap leads through the onboarding to the call sign, typed under its header.
        launcher.start()
        launcher.click(village(), card)
        launcher.settle(1000)
        // The two onboarding pages lead to the call sign page; each tap is followed by a settle so
        // the next page is in place.
        for (step in listOf("Join the village", "Get started")) { launcher.click(launcher.screen!!.requireView(), step); launcher.settle(1000) }
        // The toolbar's up arrow leaves the call sign for the page before it, whose "Get started" leads back.
        com.pelrotix.halo.ui.property.PropertyTest.icon(launcher.screen!!.requireView(), "Back")
        // Waits until the up arrow has left the call sign page, which may happen after a delay.
        launcher.waitFor { launcher.screen !is com.pelrotix.halo.ui.gamification.VillageOnboardingCallSignFragment }
        assertTrue("${launcher.screen}", "Get started" in launcher.texts())
        launcher.click(launcher.screen!!.requireView(), "Get started")
        launcher.settle(1000)
        launcher.type(launcher.screen!!.requireView(), "Call sign", "RoamingOwl2048")
        // Index 1 of getLocationOnScreen is the view's top y on the screen.
        val tops = listOf(R.id.tbVillageOnboardingCallSign, R.id.rivCallSign, R.id.btnConfirm).map { IntArray(2).also(launcher.screen!!.requireView().findViewById<View>(it)::getLocationOnScreen)[1] }
        // Equal to its own sorted, distinct copy only when strictly increasing: [0, 120, 480]
        // passes, while [0, 120, 120] or [120, 0, 480] fails.
        assertTrue("toolbar, call sign and Confirm from the top: $tops", tops == tops.sorted().distinct())
        launcher.click(launcher.screen!!.requireView(), "Confirm")
        // The page stays until the save's answer closes it, once.
        assertEquals(R.id.villageOnboardingCallSignFragment, androidx.navigation.fragment.NavHostFragment.findNavController(launcher.screen!!).currentDestination!!.id)
        // Reads the username the fake backend holds for the account; null when the field is
        // missing or JSON null.
        val saved = { launcher.rest.accounts[email]!!.user.get("username")?.takeIf { !it.isJsonNull }?.asString }
        // Waits for both the saved name and the page before it, since the save and the navigation
        // complete separately.
        launcher.waitFor { saved() == "RoamingOwl2048" && launcher.screen is com.pelrotix.halo.ui.gamification.VillageOnboardingGetStartedFragment }
        assertEquals("RoamingOwl2048", saved())
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.gamification.VillageOnboardingGetStartedFragment)
    }

    @Test
    fun webDemoOpensTheShopPage() {
        developerHome("j22-web@example.com")
        drawer("Dev tools")
        launcher.click(launcher.screen!!.requireView(), "Open web demo")
        launcher.settle(2000)
        val web = launcher.screen as WebDemoFragment
        // The shadow WebView records the last URL loaded into it.
        assertEquals("https://shop.example/purchase-tmp", org.robolectric.Shadows.shadowOf(web.viewBinding.wvWebDemo).lastLoadedUrl)
        back()
        // Back returns to the tools page rather than to home.
        assertTrue("${launcher.screen}", launcher.screen is DevToolsFragment)
        assertTrue(launcher.texts().toString(), "Open web demo" in launcher.texts())
    }

    @Test
    fun tokensAreShownAndCopied() {
        val email = "j22-tokens@example.com"
        // Allowed to notify, home registers the phone's push token at sign-in.
        developerHome(email) { org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) }
        // The fake backend keeps the push tokens under a key built from the account's id; orEmpty
        // gives an empty list when nothing has been stored yet.
        val held = { launcher.rest.store["identity ~${launcher.rest.accounts[email]!!.id}/users/push-device-tokens"].orEmpty().values }
        launcher.waitFor { held().isNotEmpty() }
        drawer("Tokens")
        val tokens = launcher.screen as TokenFragment
        val shown = tokens.viewBinding.tvAccessTokenValue.text.toString()
        assertTrue(shown, shown.isNotEmpty() && shown in launcher.texts())
        // The shown value may carry "Bearer "; removePrefix leaves it as it is otherwise, and the
        // fake backend maps the bare token to the account it was issued to.
        assertEquals(email, launcher.rest.tokens[shown.removePrefix("Bearer ")]?.email)
        // single() fails unless exactly one push token was registered.
        val push = held().single()
        assertEquals(push.get("id").asString, tokens.viewBinding.tvPushTokenIdValue.text.toString())
        assertEquals(push.get("device_token").asString, tokens.viewBinding.tvPushTokenIdentifierValue.text.toString())
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf(push.get("id").asString, push.get("device_token").asString)))
        // Tapping the shown token copies it, as the toast and clipboard checks below confirm.
        launcher.click(tokens.requireView(), shown)
        launcher.settle(500)
        assertEquals("Access token copied", ShadowToast.getTextOfLatestToast())
        val clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(shown, clip.getItemAt(0).text.toString())
    }

    @Test
    fun designSystemSamplesOpen() {
        developerHome("j22-design@example.com")
        // Only two items have sample words; the other items get null from the map and skip the
        // check at 207.
        val samples = mapOf("Fonts" to listOf("Display", "Headline", "Title", "Subheader", "Body 2", "Body 1", "Caption", "Button"),
            "Input components" to listOf("Enable controls", "Filled button", "Outlined button", "Switch"))
        // Each drawer item is paired with the screen class it must open.
        for ((item, screen) in listOf("Fonts" to FontsFragment::class, "Collection view cells" to CollectionViewFragment::class,
                "Table view cells" to TableViewCellsFragment::class, "Input components" to InputComponentsFragment::class,
                "Device tiles" to DeviceTilesFragment::class)) {
            // drawer starts from home, so every screen before the last one is left with back() at
            // 229.
            drawer(item)
            assertTrue("$item: ${launcher.screen}", screen.isInstance(launcher.screen))
            assertTrue("$item: ${launcher.texts()}", item in launcher.texts())
            // The type scale's samples and the input controls show their words
            samples[item]?.let { assertTrue("$item: ${launcher.texts()}", launcher.texts().containsAll(it)) }
            if (screen == FontsFragment::class) {
                // Each sample is reached by scrolling to it and shown in its own style of the type scale
                val shown = samples.getValue(item).associateWith { name ->
                    val view = launcher.find(launcher.screen!!.requireView(), name) as TextView
                    // With immediate set to true, the screen scrolls so the sample comes into view
                    // without animation.
                    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
                    // getGlobalVisibleRect returns true only when some part of the view is visible
                    // on screen.
                    assertTrue("$name: ${view.width}x${view.height} px", view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect()))
                    view
                }
                // The scale's size, face and capitals (Body 2 and Button share Body 1's size, set apart by a medium face and capitals)
                val looks = shown.mapValues { (_, v) -> Triple(v.textSize, v.typeface, v.transformationMethod?.getTransformation(v.text, v).toString()) }
                // All eight samples must differ in size, face or capitals; two equal triples
                // shrink the set and fail the check.
                assertEquals("$looks", shown.size, looks.values.toSet().size)
                val scale = listOf("Display", "Headline", "Title", "Subheader", "Body 1", "Caption").map { shown.getValue(it).textSize }
                // The six sizes must strictly fall: sorting descending and removing duplicates
                // must leave the list unchanged.
                assertEquals("$looks", scale.sortedDescending().distinct(), scale)
            }
            if (screen == InputComponentsFragment::class) {
                // The two fields are typed under their headers
                launcher.type(launcher.screen!!.requireView(), "Text field", "Hello")
                launcher.type(launcher.screen!!.requireView(), "Password field", "pass-1234")
                val fields = listOf(R.id.tiTextField, R.id.tiPasswordField).map { launcher.screen!!.requireView().findViewById<TextInputLayout>(it).editText!!.text.toString() }
                assertEquals(listOf("Hello", "pass-1234"), fields)
            }
            // Device tiles is the last item, so the loop leaves its screen open for the
            // empty-state check.
            if (screen != DeviceTilesFragment::class) back()
            // With no tile in the catalogue, the list's empty state says so.
            if (screen == DeviceTilesFragment::class && !(launcher.screen as DeviceTilesFragment).viewBinding.listSection.recyclerView.isShown)
                assertTrue(launcher.texts().toString(), "No devices found" in launcher.texts())
        }
    }

    @Test
    fun drawerLogsOut() {
        developerHome("j22-logout@example.com")
        drawer("Log out")
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
        // Logging out clears both the access token and the stored user id.
        assertNull(prefs.getString("ACCESS_TOKEN", null))
        assertNull(prefs.getString("USER_ID", null))
    }
    /** The demos start the device manager only where the phone grants Bluetooth (and its scan and connect) and location. */
    private fun grantBluetooth() = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        android.Manifest.permission.BLUETOOTH, android.Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun albevoDemoFindsConnectsAndReadsTheAmplifier() {
        val amplifier = BleDevice("SMART_WAVE")
        // Values are reported before the device starts so that its reads can be answered as soon
        // as the app connects.
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_MODEL_NUMBER, "HA2000".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_SERIAL_NUMBER, "A2000-0042".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_HARDWARE_REVISION, "B".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION, "1.3".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_SOFTWARE_REVISION, "2.4.1".toByteArray())
        // The finally block stops the fake amplifier even when an assertion fails.
        try {
            // Permissions and the device are set up in the hook so both are ready when home
            // restarts.
            developerHome("j22-albevo@example.com") { grantBluetooth(); amplifier.start() }
            drawer("Albevo demo")
            assertTrue("${launcher.screen}", launcher.screen is AlbevoDemoFragment)
            launcher.click(launcher.screen!!.requireView(), "Search")
            // The scan may take a while, so the wait allows up to 20000 ms for the device name to
            // appear.
            launcher.waitFor(20000) { launcher.find(launcher.screen!!.requireView(), amplifier.name) != null }
            launcher.click(launcher.screen!!.requireView(), amplifier.name)
            // Waits for the software revision, then checks the fields read alongside it.
            launcher.waitFor(20000) { "Software Revision: 2.4.1" in launcher.texts() }
            assertTrue(launcher.texts().toString(), listOf("Model Number: HA2000", "Serial Number: A2000-0042").all { it in launcher.texts() })
        } finally { amplifier.stop() }
    }
    @Test
    fun fobDemoFindsConnectsAndReadsTheFob() {
        val fob = BleDevice("HALO_FOB")
        for ((characteristic, value) in listOf(PelrotixUUIDs.CHARACTERISTIC_MODEL_NUMBER to "HF100", PelrotixUUIDs.CHARACTERISTIC_SERIAL_NUMBER to "F100-0058",
                PelrotixUUIDs.CHARACTERISTIC_MANUFACTURER_NAME to "Halo", PelrotixUUIDs.CHARACTERISTIC_HARDWARE_REVISION to "A", PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION to "1.0"))
            fob.report(characteristic, value.toByteArray())
        // The finally block stops the fake fob even when the test fails.
        try {
            developerHome("n58-fob@example.com") { grantBluetooth(); fob.start() }
            drawer("Fob demo")
            assertTrue("${launcher.screen}", launcher.screen is FobDemoFragment)
            launcher.click(launcher.screen!!.requireView(), "Search")
            launcher.waitFor(20000) { launcher.find(launcher.screen!!.requireView(), fob.name) != null }
            launcher.click(launcher.screen!!.requireView(), fob.name)
            // Waits for the serial number, then checks the model number read with it.
            launcher.waitFor(20000) { "Serial Number: F100-0058" in launcher.texts() }
            assertTrue(launcher.texts().toString(), "Model Number: HF100" in launcher.texts())
        } finally { fob.stop() }
    }
    @Test
    fun apiTestRequestReachesTheBackend() {
        developerHome("j22-api@example.com")
        // The item is added to the fake backend before the request, so the first name returned is
        // "Fresh water".
        launcher.rest.add("nexus", "util/data-dictionary/items", """{"id":1,"name":"Fresh water"}""")
        drawer("API test")
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.designsystem.ApiTestFragment)
        // The fifth request asks for the data dictionary's items and names the first.
        launcher.click(launcher.screen!!.requireView(), "Request 5")
        // Waits for a toast with the prefix first, then checks its full text.
        launcher.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Name of first item") == true }
        assertEquals("Name of first item is Fresh water", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun apiTestCategoriesRequestAsksForTheirDevices() {
        developerHome("j22-api-categories@example.com")
        drawer("API test")
        val screen = launcher.screen as com.pelrotix.halo.ui.designsystem.ApiTestFragment
        // The ninth request asks for the device categories with their devices and names the first.
        launcher.click(screen.requireView(), "Request 9")
        launcher.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Name of first category") == true }
        assertEquals("Name of first category is Connectivity", ShadowToast.getTextOfLatestToast())
        // Each cast fails the test when the answer has another shape; data[0] is the first
        // category returned.
        val first = (screen.viewModel.pairingResult.value!!.data as app.model.page.DataListWrapper<*>).data[0] as tv.DeviceEntity.Category
        // The devices must be present, showing that the request asked for them.
        assertTrue("the answer holds the category's devices", first.devices != null)
    }
}
