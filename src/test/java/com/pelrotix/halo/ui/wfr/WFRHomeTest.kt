package com.pelrotix.halo.ui.wfr

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import app.di3.RestClients
import hosts.Launcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The WFR Wi-Fi ranger's screens, opened from the dashboard tile of a ranger in the user's RV, on the ranger's network. */
@RunWith(RobolectricTestRunner::class)
class WFRHomeTest {
    private val launcher = Launcher()
    private val ranger get() = launcher.ranger
    private val screen get() = launcher.screen as WFRHomeFragment
    /** The ranger screens' view model of the test's program. */
    private var home: com.pelrotix.halo.domain.wfr.WFRHomeViewModel? = null

    private companion object {
        /** The catalogue's WFR (a Sky Pro, variant code 03B), as the device catalogue serves it. */
        const val WFR_VARIANT = "903"
        const val WFR_DEVICE = """{"id":"903","model_number":"SKYPRO","name":"Sky Pro","description":"Wi-Fi ranger","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},
            "type":{"id":4,"name":"Wi-Fi ranger","description":"Wi-Fi ranger","icon":""},"family":{"id":8,"name":"WFR","description":"Wi-Fi ranger"}}"""
    }

    @After
    fun stop() {
        // The ranger found stays connected in the network manager: leave none behind for the next test.
        home?.resetSearch()
        ranger.password = null
        launcher.stop()
    }

    /** The ranger on the phone's network: its serial, its hotspot and its uplink, as its GetStatus reports them. */
    private fun rangerOnWifi(serial: String, source: String = "wifi", hotspot: String = "Ranger-Hotspot") {
        ranger.replies["GetStatus"] = """{"task":"success","status":{"indoor":{"WFR_ID":"WFR-$serial","serial_no":"$serial","macaddr":"00:11:22:33:44:${serial.takeLast(2)}",
            "model":"SkyPro","firmware":"3.1.4","internet_status":"Connected","internet_source":"$source","connection_speed":"42 Mbps","factory_settings":false,
            "private2ghz":{"ssid":"$hotspot","encrypt":"psk2"},"sta2ghz":{"ssid":"Campground","signal":"-48"},
            "modem1":{"imei":"35000000000$serial","iccid":"8901000000$serial","carrier":"Roam Mobile","apn":"roam.apn","plan":"basic","signal":"-70"}}}}"""
        ranger.replies["GetAPN"] = """{"task":"success","data":"internet"}"""
    }

    /** Signs [email] up, makes an RV with the ranger registered in it (as the app's own calls do) and opens its tile. */
    private fun openRanger(email: String, serial: String, nickname: String = "Van ranger") {
        launcher.rest.add("nexus", "devices", WFR_DEVICE)
        launcher.rest.add("nexus", "devices/variants", """{"id":"$WFR_VARIANT","sequence_number":1,"identifier":"03B","description":"Sky Pro","device_id":"903","device":$WFR_DEVICE}""")
        launcher.signIn(email)
        val app = RuntimeEnvironment.getApplication()
        val prefs = ((app as HaloApplicationBase).generatedComponent() as AppComponentImpl).localStore.get()
        val repository = RestClients(app).propertyRepository
        runBlocking {
            val rv = repository.uploadFile(1, "Van", "{}", null).data!!
            prefs.setSelectedPropertyId(rv.id)
            repository.fetchIdentity(rv.id, PropertyCreateRegistrationEntity(WFR_VARIANT, serial, nickname, null, 0, 0, "", "", 0))
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        launcher.start()
        shadowOf(launcher.activity).lastRequestedPermission?.takeIf { Manifest.permission.POST_NOTIFICATIONS in it.requestedPermissions }?.let {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            launcher.activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        launcher.waitFor(10000) { launcher.find(launcher.screen!!.view!!, nickname) != null }
        launcher.click(launcher.screen!!.view!!, nickname)
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.screen is WFRHomeFragment)
        home = screen.homeModel
    }

    /** Opens the ranger and waits for its status. */
    private fun openAndConnect(email: String, serial: String) {
        rangerOnWifi(serial)
        openRanger(email, serial)
        launcher.waitFor(30000) { "Campground" in launcher.texts() }
    }


    /** Texts of the dialogs shown. */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) }

    /** Clicks the positive button of the dialog shown last. */
    private fun confirmDialog() {
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing } as androidx.appcompat.app.AlertDialog
        launcher.click(dialog.window!!.decorView, dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text.toString())
    }

    /** The ranger answers the app on its network: it finds the ranger by its serial and shows what the ranger reports. */
    @Test
    fun findAndConnectShowsStatus() {
        openAndConnect("j05-wfr-find@example.com", "WFR-J05-FIND")
        // The ranger's hotspot, its uplink and signal, speed and firmware, as its status gives them.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Ranger-Hotspot", "Campground", "-48", "42 Mbps", "3.1.4")))
        // The ConnecT's out-of-date alert and admin password, which do nothing on a ranger, are not shown.
        assertTrue(launcher.texts().toString(), launcher.texts().none { it in listOf("Set admin password", "Update device", "Factory reset", "Wi-Fi settings") })
        // The app checks the ranger's API password and keeps it for the ranger's MAC address.
        launcher.waitFor(5000) { ranger.commands.any { it["command"] == "GetAPN" } }
        val check = ranger.commands.last { it["command"] == "GetAPN" }
        assertEquals("wfrapi", check["username"])
        val prefs = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).localStore.get()
        launcher.waitFor(5000) { prefs.getConnectAdmins().any { it.macAddress == "00:11:22:33:44:ND" } }
        assertEquals(check["password"], prefs.getConnectAdmins().single { it.macAddress == "00:11:22:33:44:ND" }.adminPassword)
        // The page opened again (Back, then its tile) acts: its Internet source row opens the source screen.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.click(launcher.screen!!.view!!, "Van ranger")
        launcher.waitFor(10000) { launcher.screen is WFRHomeFragment && "Campground" in launcher.texts() }
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is WFRInternetSourceFragment }
        assertTrue("${launcher.screen}", launcher.screen is WFRInternetSourceFragment)
    }

    /** Remove device, then Confirm: nexus drops the ranger's registration; OK on "Device removed" takes the user back home. */
    @Test
    fun removeDeletesTheRangerAndGoesBackHome() {
        openAndConnect("m60-wfr-remove@example.com", "WFR-M60-RM")
        val rv = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).localStore.get().getSelectedPropertyId()
        assertEquals(1, launcher.rest.store["nexus properties/$rv/registrations"]!!.size)
        launcher.click(screen.view!!, "Remove device")
        launcher.settle(500)
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        launcher.waitFor { "Device removed" in dialogTexts() }
        assertTrue(launcher.rest.store["nexus properties/$rv/registrations"]!!.isEmpty())
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.home.HomeFragment)
    }

    /** Advanced settings open the ranger's own admin pages (Robolectric renders none: the URL given). */
    @Test
    fun advancedSettingsOpenTheRangersWebAdmin() {
        openAndConnect("j05-wfr-web@example.com", "WFR-J05-WEB")
        launcher.click(screen.view!!, "Advanced settings")
        launcher.waitFor(5000) { launcher.screen is WFRWebViewFragment }
        val web = launcher.screen as WFRWebViewFragment
        launcher.waitFor(5000) { shadowOf(web.binding.wvAccountDetails).lastLoadedUrl != null }
        assertEquals("http://${java.net.InetAddress.getLoopbackAddress().hostAddress}:${System.getProperty("halo.wfr_port")}/main",
            shadowOf(web.binding.wvAccountDetails).lastLoadedUrl)
        assertTrue(launcher.texts().toString(), "Wi-Fi ranger settings" in launcher.texts())
    }

    /** A ranger whose API password was changed asks for it, again after a wrong one; the right one is kept and used. Internet source opens its screen,
     *  whose Wi-Fi arrow opens the ranger's Wi-Fi screen; Ethernet, confirmed, reaches the ranger. */
    @Test
    fun changedPasswordIsAskedAndTheInternetSourceChanged() {
        ranger.password = "van-api-7"
        ranger.replies["InternetSource"] = """{"task":"success"}"""
        openAndConnect("j05-wfr-source@example.com", "WFR-J05-SRC")
        fun prompt() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(com.pelrotix.halo.R.id.rivPassword) != null }
        fun typeIn(password: String) {
            launcher.waitFor(20000) { prompt() != null }
            launcher.type(prompt()!!.window!!.decorView, "Admin password", password)
            launcher.click(prompt()!!.window!!.decorView, "Confirm")
        }
        typeIn("not-van-api")
        launcher.waitFor(20000) { prompt()?.let { "Incorrect password" in launcher.texts(it.window!!.decorView) } == true }
        typeIn("van-api-7")
        val prefs = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).localStore.get()
        launcher.waitFor(10000) { prefs.getConnectAdmins().any { it.macAddress == "00:11:22:33:44:RC" } }
        assertEquals("van-api-7", prefs.getConnectAdmins().single { it.macAddress == "00:11:22:33:44:RC" }.adminPassword)
        assertTrue("the prompt is still up", prompt() == null)
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is WFRInternetSourceFragment }
        val source = launcher.screen as WFRInternetSourceFragment
        com.pelrotix.halo.ui.property.PropertyTest.icon(source.view!!, "Wi-Fi settings")
        launcher.waitFor(5000) { launcher.screen is WFRWifiFragment && "Campground" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.screen is WFRWifiFragment && "Campground" in launcher.texts())
        // Scan for other networks lists what the ranger finds, asked with the password it accepted; an open one joins, then the app goes back.
        ranger.replies["ScanWifi"] = """{"task":"success","data":[{"encrypt":"OPEN","ssid":"Lakeside-Free","channel":6,"freq":"2.4","quality_percent":80,"signal":-60},
            {"encrypt":"WPA2-PSK","ssid":"Lakeside-Home","channel":1,"freq":"2.4","quality_percent":70,"signal":-65},{"encrypt":"WPA2 AES","ssid":"Harbor-Net","channel":36,"freq":"5","quality_percent":60,"signal":-70}]}"""
        ranger.replies["ConnectToWifi"] = """{"task":"success"}"""
        launcher.click(launcher.screen!!.view!!, "Scan for other networks")
        launcher.waitFor(10000) { "Lakeside-Free" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "Lakeside-Free" in launcher.texts())
        // A WPA2-PSK and a WPA2 AES network each join with the key typed on their password page; the Wi-Fi screen then shows the network joined.
        for ((ssid, key, sent) in listOf(Triple("Lakeside-Home", "lake-key-24", "WPA2-PSK"), Triple("Harbor-Net", "harbor-key-5", "WPA2 AES"))) {
            launcher.click(launcher.screen!!.view!!, ssid)
            launcher.waitFor(5000) { launcher.screen is WFREnterWifiPasswordFragment }
            launcher.type(launcher.screen!!.view!!, "Password", key)
            launcher.click(launcher.screen!!.view!!, "Save")
            launcher.waitFor(10000) { ranger.commands.any { it["command"] == "ConnectToWifi" && it["param2"] == ssid } }
            assertEquals(listOf(ssid, sent, key), ranger.commands.lastOrNull { it["command"] == "ConnectToWifi" }?.let { listOf(it["param2"], it["param3"], it["param4"]) })
            assertTrue(dialogTexts().toString(), "Joining the network…" in dialogTexts())
            launcher.waitFor(40000) { launcher.screen is WFRWifiFragment && launcher.texts().containsAll(listOf(ssid, "Connected")) }
            assertTrue(launcher.texts().toString(), launcher.screen is WFRWifiFragment && launcher.texts().containsAll(listOf(ssid, "Connected")))
            launcher.click(launcher.screen!!.view!!, "Scan for other networks")
            launcher.waitFor(10000) { "Lakeside-Free" in launcher.texts() }
        }
        launcher.click(launcher.screen!!.view!!, "Lakeside-Free")
        launcher.waitFor(10000) { ranger.commands.any { it["command"] == "ConnectToWifi" && it["param2"] == "Lakeside-Free" } }
        val join = ranger.commands.lastOrNull { it["command"] == "ConnectToWifi" }
        assertEquals(listOf("van-api-7", "Lakeside-Free", "van-api-7"), listOf(ranger.commands.last { it["command"] == "ScanWifi" }["password"], join?.get("param2"), join?.get("password")))
        assertTrue(dialogTexts().toString(), "Joining the network…" in dialogTexts())
        launcher.waitFor(15000) { launcher.screen is WFRInternetSourceFragment }
        // Add network on the Wi-Fi screen opens its form: a network typed there (name, security, key) reaches the ranger.
        com.pelrotix.halo.ui.property.PropertyTest.icon(launcher.screen!!.view!!, "Wi-Fi settings")
        launcher.waitFor(5000) { launcher.screen is WFRWifiFragment }
        launcher.click(launcher.screen!!.view!!, "Add network")
        launcher.waitFor(5000) { launcher.screen is WFRAddNetworkFragment }
        val add = launcher.screen!!.view!!
        launcher.type(add, "Network name", "Hidden-Bay")
        launcher.click(add, "Security")
        com.pelrotix.halo.ui.fensario.FensarioTest.choose(launcher, "WPA2 AES")
        launcher.type(add, "Password", "bay-key-42")
        val joins = ranger.commands.size.also { launcher.click(add, "Save") }
        launcher.waitFor(10000) { ranger.commands.drop(joins).any { it["command"] == "ConnectToWifi" } }
        assertEquals(listOf("Hidden-Bay", "WPA2 AES", "bay-key-42"), ranger.commands.drop(joins).lastOrNull { it["command"] == "ConnectToWifi" }?.let { listOf(it["param2"], it["param3"], it["param4"]) })
        assertTrue(dialogTexts().toString(), "Joining the network…" in dialogTexts())
        launcher.waitFor(20000) { launcher.screen is WFRWifiFragment } // the form closes once the join is under way; Back goes to the Internet source screen
        assertTrue("${launcher.screen}", launcher.screen is WFRWifiFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.waitFor(5000) { launcher.screen is WFRInternetSourceFragment }
        launcher.click(launcher.screen!!.view!!, "Ethernet")
        launcher.settle(300)
        assertTrue(dialogTexts().toString(), "Switch the internet source to Ethernet?" in dialogTexts())
        confirmDialog()
        launcher.waitFor(10000) { ranger.commands.any { it["command"] == "InternetSource" } }
        val change = ranger.commands.last { it["command"] == "InternetSource" }
        assertEquals(listOf("ETH", "van-api-7"), listOf(change["param1"], change["password"]))
        // Back home once the change is under way, the screen opened again: Cellular (the modem) and Starlink (the Ethernet port), each confirmed, reach the ranger.
        for ((row, sent) in listOf("Cellular" to "MOD", "Starlink" to "ETH")) {
            launcher.waitFor(20000) { launcher.screen is WFRHomeFragment }
            launcher.click(screen.view!!, "Internet source")
            launcher.waitFor(5000) { launcher.screen is WFRInternetSourceFragment }
            launcher.click(launcher.screen!!.view!!, row)
            launcher.settle(300)
            assertTrue("$row: ${dialogTexts()}", "Switch the internet source to $row?" in dialogTexts())
            val before = ranger.commands.size.also { confirmDialog() }
            launcher.waitFor(10000) { ranger.commands.drop(before).any { it["command"] == "InternetSource" } }
            assertEquals(listOf(sent, "van-api-7"), ranger.commands.drop(before).lastOrNull { it["command"] == "InternetSource" }?.let { listOf(it["param1"], it["password"]) })
        }
    }

    /** The firmware row opens the ranger's firmware and modem details. */
    @Test
    fun firmwareDetailsShowTheRangersFirmwareAndModem() {
        openAndConnect("j05-wfr-firmware@example.com", "WFR-J05-FW")
        launcher.click(screen.view!!, "Firmware details")
        launcher.waitFor(5000) { launcher.screen is WFRFirmwareDetailsFragment }
        launcher.waitFor { "35000000000WFR-J05-FW" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("3.1.4", "Roam Mobile", "roam.apn", "8901000000WFR-J05-FW", "35000000000WFR-J05-FW")))
    }

    /** A ranger on cellular whose modem reports no signal: the signal row shows a dash, not the word null. */
    @Test
    fun cellularWithoutModemSignalShowsADash() {
        rangerOnWifi("WFR-J05-CELL", source = "cellular")
        ranger.replies["GetStatus"] = ranger.replies["GetStatus"]!!.replace(""","signal":"-70"""", "")
        openRanger("j05-wfr-cell@example.com", "WFR-J05-CELL")
        launcher.waitFor(30000) { screen.binding.connectivitySourceNameText.text.toString() == "roam.apn" }
        assertEquals("-", screen.binding.signalStrengthValueText.text.toString())
    }

    /** The ranger refuses to join the network picked (no answer to ConnectToWifi): the Wi-Fi screen says it could not connect. */
    @Test
    fun refusedJoinSaysItCouldNotConnect() {
        openAndConnect("j05-wfr-refused@example.com", "WFR-J05-NOJOIN")
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is WFRInternetSourceFragment }
        com.pelrotix.halo.ui.property.PropertyTest.icon(launcher.screen!!.view!!, "Wi-Fi settings")
        launcher.waitFor(5000) { launcher.screen is WFRWifiFragment && "Campground" in launcher.texts() }
        ranger.replies["ScanWifi"] = """{"task":"success","data":[{"encrypt":"WPA2-PSK","ssid":"Lakeside-Home","channel":1,"freq":"2.4","quality_percent":70,"signal":-65}]}"""
        launcher.click(launcher.screen!!.view!!, "Scan for other networks")
        launcher.waitFor(10000) { "Lakeside-Home" in launcher.texts() }
        launcher.click(launcher.screen!!.view!!, "Lakeside-Home")
        launcher.waitFor(5000) { launcher.screen is WFREnterWifiPasswordFragment }
        launcher.type(launcher.screen!!.view!!, "Password", "lake-key-24")
        launcher.click(launcher.screen!!.view!!, "Save")
        launcher.waitFor(40000) { dialogTexts().any { it.startsWith("Your device could not connect to") } }
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.startsWith("Your device could not connect to") })
    }

    /** The hotspot row opens its details and settings: a short password is refused; a new name and password reach the ranger, and its page is back with the new name. */
    @Test
    fun changeHotspotNameAndPassword() {
        openAndConnect("j05-wfr-ssid@example.com", "WFR-J05-SSID")
        ranger.replies["ChangeNetwork"] = """{"task":"success"}"""
        launcher.click(screen.binding.wifiBand.root, "Ranger-Hotspot")
        launcher.waitFor(5000) { launcher.screen is WFRSSIDDetailsFragment }
        val details = launcher.screen as WFRSSIDDetailsFragment
        launcher.waitFor { details.viewBinding.internetSourceValueText.text.toString() == "Ranger-Hotspot" }
        assertEquals("Ranger-Hotspot", details.viewBinding.internetSourceValueText.text.toString())
        launcher.click(details.view!!, "Ranger-Hotspot")
        launcher.waitFor(5000) { launcher.screen is WFRSSIDSettingsFragment }
        val settings = launcher.screen as WFRSSIDSettingsFragment
        launcher.waitFor { settings.getBinding().networkNameInput.inputValue == "Ranger-Hotspot" }
        assertEquals("Ranger-Hotspot", settings.getBinding().networkNameInput.inputValue)
        launcher.type(settings.view!!, "Password", "short")
        launcher.click(settings.view!!, "Save")
        launcher.settle(300)
        assertEquals("The password needs at least 8 characters", settings.getBinding().incorrectPasswordText.text.toString())
        launcher.type(settings.view!!, "Network name", "Ranger-Hotspot-2")
        launcher.type(settings.view!!, "Password", "ranger-key-2")
        launcher.click(settings.view!!, "Save")
        launcher.settle(500)
        assertEquals("", settings.getBinding().incorrectPasswordText.text.toString()) // the short password's error is gone
        assertTrue(dialogTexts().toString(), "Your phone leaves the hotspot while its name or password changes. Join it again with the new details." in dialogTexts())
        confirmDialog()
        launcher.waitFor(10000) { ranger.commands.any { it["command"] == "ChangeNetwork" } }
        val change = ranger.commands.last { it["command"] == "ChangeNetwork" }
        assertEquals(listOf("private2ghz", "Ranger-Hotspot-2", "ranger-key-2"), listOf(change["param1"], change["param3"], change["param4"]))
        // The ranger takes the new name and key and reports them: the dialog closes and the ranger's page is back with the new name.
        val hotspot = com.google.gson.JsonParser.parseString(ranger.replies["GetStatus"]).asJsonObject["status"].asJsonObject["indoor"].asJsonObject["private2ghz"].asJsonObject
        assertEquals(listOf("Ranger-Hotspot-2", "ranger-key-2"), listOf(hotspot["ssid"].asString, hotspot["key"].asString))
        launcher.waitFor(15000) { launcher.screen is WFRHomeFragment && "Ranger-Hotspot-2" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "Ranger-Hotspot-2" in launcher.texts())
        assertTrue("the hotspot change's dialog is still up", settings.dialog?.isShowing == false)
    }
}
