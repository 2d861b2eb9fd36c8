package com.pelrotix.halo.ui.searchfordevice

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.devicesearch.ManufacturerDevicesFragment2
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.registerdevice.AddedDeviceFragment
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import hosts.Launcher
import hosts.ble.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Jobs of the add-device search: the catalogue (device types, manufacturers), the Bluetooth and Wi-Fi searches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SearchForDeviceTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** Home's overflow menu (the toolbar's "More options" icon), then its item [title], as a finger taps them. */
    private fun homeMenu(title: String) = com.pelrotix.halo.ui.property.PropertyTest.menu(launcher, title)

    /** Home's "+" menu, "Add device", then "Search for device" in its dialog. */
    private fun openSearch(email: String, signIn: Boolean = true) {
        if (signIn) launcher.signIn(email)
        launcher.start()
        homeMenu("Add device")
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Search for device")
        launcher.settle()
    }

    /** Taps the row of an open list that shows [text]. */
    private fun pick(view: View, text: String) {
        launcher.click(view, text)
        launcher.settle()
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun browseCatalogue() {
        launcher.rest.add("nexus", "devices/categories", """{"id":701,"name":"Lighting","description":"Lights","icon":"","display_order":2}""")
        for ((model, name) in listOf("J03LAMP" to "Porch Lamp", "J03STRIP" to "Awning Strip")) launcher.rest.add("nexus", "devices",
            """{"id":"$model","model_number":"$model","name":"$name","description":"","registrable":true,"serialized":true,"category_id":"701",
            "manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},"type":{"id":4,"name":"Light","description":"","icon":""},"family":{"id":30,"name":"LUMEN","description":""}}""")
        openSearch("j03-catalogue@example.com")
        val search = launcher.screen as SearchForDevicesFragment
        val tabs = search.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Manufacturers: each maker with devices in the catalogue.
        tabs.getTabAt(1)!!.select()
        launcher.settle(1000)
        val makers = search.childFragmentManager.fragments.filterIsInstance<ManufacturerDevicesFragment2>().single().viewBinding.rvDeviceManufacturers
        rows(makers).first { it.findViewById<TextView>(R.id.label).text == "Halo" }.performClick()
        launcher.waitFor { launcher.texts().containsAll(listOf("Halo Hub", "Porch Lamp", "Awning Strip")) }
        assertTrue("${launcher.screen}", launcher.screen is ManufacturerDevicesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Halo Hub", "Porch Lamp", "Awning Strip")))
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        // Device types: every category; the new one opens its devices.
        search.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        launcher.waitFor { launcher.texts().containsAll(listOf("Connectivity", "Lighting")) }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Connectivity", "Lighting")))
        val list = search.childFragmentManager.fragments.filterIsInstance<CategoriesFragment>().single().viewBinding.deviceList
        rows(list).first { it.findViewById<TextView>(R.id.label).text == "Lighting" }.performClick()
        launcher.waitFor { launcher.texts().containsAll(listOf("Porch Lamp", "J03LAMP", "Awning Strip", "J03STRIP")) }
        assertTrue("${launcher.screen}", launcher.screen is DeviceCategoriesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Porch Lamp", "J03LAMP", "Awning Strip", "J03STRIP")))
    }

    /** Opens [device] from the catalogue's "Halo" maker. */
    private fun openFromMaker(device: String) {
        val search = launcher.screen as SearchForDevicesFragment
        search.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        launcher.settle(1000)
        val makers = search.childFragmentManager.fragments.filterIsInstance<ManufacturerDevicesFragment2>().single().viewBinding.rvDeviceManufacturers
        rows(makers).first { it.findViewById<TextView>(R.id.label).text == "Halo" }.performClick()
        launcher.settle()
        // The maker's list holds the devices that earlier tests of the run added too: the user scrolls to the one named.
        val list = (launcher.screen as ManufacturerDevicesFragment).getBinding().devicesRecyclerView as RecyclerView
        fun row() = rows(list).firstOrNull { it.findViewById<TextView>(R.id.header).text == device }
        repeat(30) { if (row() == null) { list.scrollBy(0, 400); launcher.settle(100) } }
        row()!!.performClick()
        launcher.settle()
    }

    private fun nodes(v: View = launcher.screen!!.requireView()): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** Clicks the Compose node that takes clicks and shows [text]. */
    private fun click(text: String) {
        nodes().first { SemanticsActions.OnClick in it.config && all(it).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } }
            .config[SemanticsActions.OnClick].action!!()
        launcher.settle()
    }

    @Test
    fun smartLockSearchFindsTheLockAndAddsItToTheRv() {
        // The lock screen's endless progress indicator asks for a frame on every frame; frames come on the clock, not at once.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        val lock = BleDevice("BLE_LOCK")
        launcher.rest.add("nexus", "devices", """{"id":"k35-lock","model_number":"BLELOCK1","name":"Smart lock","description":"","registrable":true,"serialized":true,
            "manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},"type":{"id":27,"name":"Lock","description":"","icon":""},"family":{"id":19,"name":"BLE_LOCK","description":""}}""")
        // The lock's variant, as the app names lock QR codes by it (product type 053).
        launcher.rest.add("nexus", "devices/variants", """{"id":"053","sequence_number":1,"identifier":"053","description":"Smart lock","device_id":"k35-lock"}""")
        launcher.signIn("k35-lock-search@example.com")
        val api = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()
        val rv = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        // Notifications allowed: home then starts the device search.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        lock.start()
        try {
            openSearch("k35-lock-search@example.com", signIn = false)
            openFromMaker("Smart lock")
            val screen = launcher.screen as SmartLockSearchFragment
            launcher.waitFor { "0001" in launcher.texts() }
            // Of the hub and the lock near the phone, only the lock is listed, by its serial.
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Select your lock", "0001")) && "HALOHUB" !in launcher.texts())
            click("0001")
            // The app connected to that lock and set it up: it listens to the lock's state, and the screen shows it connected.
            launcher.waitFor { "Connected to" in launcher.texts() }
            assertEquals("0001", screen.lockHomeViewModel.currentLock?.serialNumber())
            assertTrue(lock.subscribed(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE))
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Connected to", "0001", "Register")))
            // Register adds the lock to the RV under its variant and leaves the screen.
            click("Register")
            launcher.waitFor { launcher.screen !is SmartLockSearchFragment }
            val registration = launcher.rest.store["nexus properties/$rv/registrations"].orEmpty().values.single()
            assertEquals("0001", registration.get("identifier").asString)
            assertEquals("053", registration.getAsJsonObject("variant").get("identifier").asString)
            assertTrue("${launcher.screen}", launcher.screen is ManufacturerDevicesFragment)
        } finally {
            lock.stop()
        }
    }

    /** A WFR chosen in the catalogue is looked for on the phone's Wi-Fi network: the ranger there is found, connected, read, registered, and home follows. */
    @Test
    fun wifiSearchFindsAndConnectsTheRanger() {
        launcher.ranger.replies["GetStatus"] = """{"task":"success","status":{"indoor":{"WFR_ID":"WFR-M35-FIND","serial_no":"M35-FIND","macaddr":"00:11:22:33:44:35",
            "model":"SkyPro","firmware":"3.1.4","internet_status":"Connected","internet_source":"wifi","private2ghz":{"ssid":"Ranger-Hotspot","encrypt":"psk2"}}}}"""
        // Nexus knows the ranger's serial by its QR code: the catalogue's ranger (variant 035).
        val rv = searchOnWifi("m35-wifi-search@example.com", "m35-wfr", "Trail ranger", 4 to "Wi-Fi ranger", 8 to "WFR", "035", "M35-FIND")
        val screen = launcher.screen as FindWiFiDeviceFragment
        try {
            assertTrue(launcher.texts().toString(), "WFR" in launcher.texts())
            // The ranger answering on the network is taken for registration and connected by its serial.
            launcher.waitFor(30000) { screen.findWiFiDeviceViewModel.step.value == 2 }
            assertEquals("M35-FIND", screen.wifiSsid)
            assertEquals("M35-FIND", screen.findWiFiDeviceViewModel.serialNumber.value)
            // Once the ranger reports its internet connection, the app connects to it by that serial for good.
            launcher.waitFor(30000) { screen.findWiFiDeviceViewModel.isConnected }
            assertTrue(screen.findWiFiDeviceViewModel.isConnected)
            // Its variant, looked up by that serial, offers Register; the form adds the ranger to the RV, and home follows.
            registerFound(rv, "M35-FIND", "035")
        } finally {
            screen.wfrHomeViewModel.resetSearch()
        }
    }

    /** A ConnecT chosen in the catalogue is looked for on the phone's Wi-Fi network: the router there asks for its admin password, is connected, read, registered, and home follows. */
    @Test
    fun wifiSearchFindsAndConnectsTheRouter() {
        val router = launcher.router
        router.logins.clear()
        router.logins["admin"] = "camp-site-61"
        router.status = """{"api_version":"ConnecT 2.1","policy":"wlwan_only","internet_status":"Connected","board":{"firmware":"GW1000-BOTH-20240301","serial_no":"M61-FIND"}}"""
        router.serial = "M61-FIND"
        // Nexus knows the router's serial by its QR code: the catalogue's router (variant 061).
        val rv = searchOnWifi("m61-wifi-search@example.com", "m61-connect", "Trail router", 3 to "Router", 7 to "CONNECT", "061", "M61-FIND")
        val screen = launcher.screen as FindWiFiDeviceFragment
        try {
            assertTrue(launcher.texts().toString(), "CONNECT" in launcher.texts())
            // The router found asks for its admin password, nothing marked wrong yet; the router refuses a wrong one and the prompt comes back marked wrong, the search waiting on it.
            fun prompt() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.rivPassword) != null }
            fun typeIn(password: String) {
                launcher.waitFor(30000) { prompt() != null }
                launcher.type(prompt()!!.window!!.decorView, "Admin password", password)
                launcher.click(prompt()!!.window!!.decorView, "Connect")
            }
            launcher.waitFor(30000) { prompt() != null }
            assertTrue(launcher.texts(prompt()!!.window!!.decorView).toString(), "Incorrect password" !in launcher.texts(prompt()!!.window!!.decorView))
            typeIn("not-camp-site")
            launcher.waitFor(30000) { prompt() != null }
            assertTrue(launcher.texts(prompt()!!.window!!.decorView).toString(), "Incorrect password" in launcher.texts(prompt()!!.window!!.decorView))
            val asked = router.requests
            launcher.settle(3000)
            assertTrue("${router.requests - asked} requests", router.requests - asked < 5)
            typeIn("camp-site-61")
            // The router is connected and its status read with that password: the screen takes its serial.
            launcher.waitFor(30000) { screen.findWiFiDeviceViewModel.serialNumber.value == "M61-FIND" }
            assertEquals("M61-FIND", screen.wifiSsid)
            assertEquals("M61-FIND", screen.connectViewModel.connect?.serialNumber())
            // The router's details show its serial, not its variant's code.
            launcher.waitFor(30000) { "Register" in launcher.texts() }
            assertTrue(launcher.texts().toString(), "M61-FIND" in launcher.texts() && "061" !in launcher.texts())
            registerFound(rv, "M61-FIND", "061")
            // Home shows the router by its nickname.
            launcher.waitFor { "Van 061" in launcher.texts() }
            assertTrue(launcher.texts().toString(), "Van 061" in launcher.texts())
        } finally {
            screen.connectViewModel.resetSearch()
            router.serial = null
        }
    }

    /** Adds the maker's Wi-Fi device [name] ([id], of [type] and [family]) and its [variant], which nexus knows by the QR code [serial];
     *  signs [email] in with a new RV and opens the device from the maker's list. Returns the RV's id. */
    private fun searchOnWifi(email: String, id: String, name: String, type: Pair<Int, String>, family: Pair<Int, String>, variant: String, serial: String): String {
        launcher.rest.add("nexus", "devices", """{"id":"$id","model_number":"${id.replace("-", "").uppercase()}","name":"$name","description":"","registrable":true,"serialized":true,
            "manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},"type":{"id":${type.first},"name":"${type.second}","description":"","icon":""},"family":{"id":${family.first},"name":"${family.second}","description":""}}""")
        launcher.rest.add("nexus", "devices/variants", """{"id":"$id-v","sequence_number":1,"identifier":"$variant","description":"$name","device_id":"$id"}""")
        launcher.rest.add("nexus", "qr-codes", """{"id":"$id-qr","identifier":"$serial","variant":{"id":"$id-v","identifier":"$variant","description":"$name","device_id":"$id"}}""")
        launcher.signIn(email)
        val rv = launcher.rvWith().first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        openSearch(email, signIn = false)
        openFromMaker(name)
        return rv
    }

    /** The search's Register, then the form (provider, retailer, a nickname) adds the device found to [rv] as [serial] of variant [variant]; home follows. */
    private fun registerFound(rv: String, serial: String, variant: String) {
        launcher.waitFor(30000) { "Register" in launcher.texts() }
        click("Register")
        launcher.waitFor(15000) { launcher.screen is RegisterDeviceFragment }
        val form = launcher.screen!!.requireView()
        launcher.click(form, "Network provider")
        launcher.settle()
        pick(form, "Dish")
        launcher.click(form, "Retailer")
        launcher.settle()
        pick(form, "Camping World")
        form.findViewById<TextView>(R.id.deviceNickname).text = "Van $variant"
        launcher.click(form, "Register")
        launcher.waitFor { launcher.screen is AddedDeviceFragment }
        // Between the form and the added device's page, a dialog said that the device is registered
        assertTrue(ShadowDialog.getShownDialogs().any { launcher.texts(it.window!!.decorView).containsAll(listOf("Device registered", "The device is added to your RV.")) })
        val registration = launcher.rest.store["nexus properties/$rv/registrations"].orEmpty().values.single()
        assertEquals(listOf(serial, "Van $variant", variant), listOf(registration.get("identifier").asString, registration.get("nickname").asString, registration.getAsJsonObject("variant").get("identifier").asString))
        launcher.waitFor { launcher.find(launcher.screen!!.requireView(), "Continue") != null }
        launcher.click(launcher.screen!!.requireView(), "Continue")
        launcher.waitFor { launcher.screen is HomeFragment }
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    /**
     * A hub advertises its family name first and its name with its hardware id after it in later advertisements
     * (as a scan response): the app takes it for a hub, the hub search lists it by that hardware id, and a tap pairs it.
     * The registration form then names it, with its network provider and retailer, and Register adds it to the RV.
     */
    @Test
    fun hubSearchListsTheHubByItsHardwareIdConnectsAndRegistersIt() {
        launcher.rest.add("nexus", "devices", """{"id":"m35-hub","model_number":"HALOHUB","name":"Hub Mini","description":"","registrable":true,"serialized":true,
            "manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},"type":{"id":2,"name":"Hub","description":"","icon":""},"family":{"id":1,"name":"HALOHUB","description":""},"connectivity_modes":{"data":[{"id":1,"name":"Bluetooth","description":""}]}}""")
        // The hub's QR code, as nexus knows it by the hub's hardware id: a Halo Hub (variant 022).
        launcher.rest.add("nexus", "qr-codes", """{"id":"m35-hub-qr","identifier":"A1B2C3D4E5F6","label_number":"A1B2C3D4E5F6","content":{},
            "variant":{"id":"1","sequence_number":1,"identifier":"022","description":"Halo Hub","device_id":"1"}}""")
        launcher.signIn("m35-hub-search@example.com")
        val api = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()
        val rv = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val hub = BleDevice("HALO_HUB", name = "HALOHUB-A1B2C3D4E5F6")
        try {
            openSearch("m35-hub-search@example.com", signIn = false)
            // Home's scan took the launcher's hub (advertising "HALOHUB") for a hub; its later advertisements carry the hardware id.
            launcher.device.stop()
            hub.start()
            launcher.settle(2000)
            openFromMaker("Hub Mini")
            val f = launcher.screen as DeviceConnectAddFragment
            // The hub search lists the hub by its hardware id; a tap looks its QR code up, connects to it and opens registration.
            launcher.waitFor { "A1B2C3D4E5F6" in launcher.texts() }
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Found devices", "A1B2C3D4E5F6")))
            launcher.click(f.requireView(), "A1B2C3D4E5F6")
            launcher.waitFor(15000) { launcher.screen is RegisterDeviceFragment }
            val register = launcher.screen as RegisterDeviceFragment
            // Registration is for this hub, under the variant its QR code names.
            assertEquals("A1B2C3D4E5F6", register.deviceIdentifier)
            assertEquals("022", register.qrCodeIdentifier)
            assertEquals(hub.address, f.hubViewModel.connectedHub?.latestAdvData?.value?.address)
            assertTrue(hub.subscribed(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING))
            // The user picks a network provider and a retailer from their lists, names the hub and taps Register.
            val form = register.requireView()
            launcher.click(form, "Network provider")
            launcher.settle()
            pick(form, "Dish")
            launcher.click(form, "Retailer")
            launcher.settle()
            pick(form, "Camping World")
            form.findViewById<TextView>(R.id.deviceNickname).text = "Bay hub"
            launcher.click(form, "Register")
            // Nexus holds the hub in the RV under that nickname, provider and retailer; the added-device screen follows.
            launcher.waitFor { launcher.screen is AddedDeviceFragment }
            val registration = launcher.rest.store["nexus properties/$rv/registrations"].orEmpty().values.single { it.get("identifier").asString == "A1B2C3D4E5F6" }
            assertEquals("Bay hub", registration.get("nickname").asString)
            assertEquals(2, registration.get("network_provider_id").asInt)
            assertEquals(3, registration.get("retailer_id").asInt)
            launcher.waitFor { "Camper" in launcher.texts() }
            // It names the RV and the added device; Continue goes back home.
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Camper", "Your device was added to HALOHUB.")))
            launcher.click(launcher.screen!!.requireView(), "Continue")
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        } finally {
            hub.stop()
        }
    }
}
