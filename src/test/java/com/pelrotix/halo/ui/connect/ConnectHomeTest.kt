package com.pelrotix.halo.ui.connect

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import app.di3.RestClients
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.ui.views.RoundedInputView
import hosts.Launcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.pelrotix.halo.ui.connect.adminpassword.SetAdminPasswordFragment
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowPopupMenu
import com.pelrotix.halo.ui.fensario.FensarioTest

/** The ConnecT router's screens, opened from the dashboard tile of a router in the user's RV, on the router's Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class ConnectHomeTest {
    private val launcher = Launcher()
    private val router get() = launcher.router
    private val screen get() = launcher.screen as ConnectHomeFragment
    /** The router screens' view model of the test's program. */
    private var home: ConnectHomeViewModel? = null

    private companion object {
        /** The catalogue's ConnecT variant (model code 017, GW1000). */
        const val CONNECT_VARIANT = "2"
    }

    @After
    fun stop() {
        launcher.stop()
    }

    /** The router on the phone's Wi-Fi: its serial, admin password and status, with no config in the cloud yet. */
    private fun routerOnWifi(serial: String, password: String) {
        router.configs.clear()
        router.logins.clear()
        router.replies.clear()
        router.commands.clear()
        router.firmwareUpdate = null
        router.logins["admin"] = password
        router.status = """{"api_version":"ConnecT 2.1","policy":"wlwan_only","wifi_signal":"-52 dBm","current_connection":"Van-Hotspot","board":{"firmware":"GW1000-BOTH-20240301","serial_no":"$serial"},
            "auth":{"wifi2ghz":{"ssid":"Van-Hotspot","key":"hotspot-key-1"},"sta2ghz":{"ssid":"Campground"}}}"""
        router.serial = serial
    }

    /** Signs [email] up, makes an RV with the router registered in it (as the app's own calls do) and opens its tile; [more] adds to the RV and router first. */
    private fun openRouter(email: String, serial: String, nickname: String = "Van router", variant: String = CONNECT_VARIANT, more: (rv: String, router: String) -> Unit = { _, _ -> }) {
        launcher.signIn(email)
        val app = RuntimeEnvironment.getApplication()
        val prefs = ((app as HaloApplicationBase).generatedComponent() as AppComponentImpl).localStore.get()
        val repository = RestClients(app).propertyRepository
        runBlocking {
            val rv = repository.uploadFile(1, "Van", "{}", null).data!!
            prefs.setSelectedPropertyId(rv.id)
            more(rv.id, repository.fetchIdentity(rv.id, PropertyCreateRegistrationEntity(variant, serial, nickname, null, 0, 0, "", "", 0)).data!!.id)
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        launcher.start()
        // The dashboard asks to notify; the user allows it, and the app starts looking for devices nearby.
        shadowOf(launcher.activity).lastRequestedPermission?.takeIf { Manifest.permission.POST_NOTIFICATIONS in it.requestedPermissions }?.let {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            launcher.activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        launcher.waitFor(10000) { launcher.find(launcher.screen!!.view!!, nickname) != null }
        launcher.click(launcher.screen!!.view!!, nickname)
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.screen is ConnectHomeFragment)
        home = screen.getHomeViewModel()
    }

    /** The router's admin password prompt, while it shows. */
    private fun prompt(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.rivPassword) != null }

    /** Waits for the router's admin prompt (the router refused the password at hand), types [password] and confirms it. */
    private fun logIn(password: String) {
        launcher.waitFor(120000) { prompt() != null }
        val dialog = prompt()!!
        launcher.type(dialog.window!!.decorView, "Admin password", password)
        launcher.click(dialog.window!!.decorView, "Connect")
    }

    /** Texts of the dialogs shown. */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) }

    /** Taps [text] in the dialog shown last that shows it. */
    private fun tapInDialog(text: String) {
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && launcher.find(it.window!!.decorView, text) != null }
        launcher.click(dialog.window!!.decorView, text)
        launcher.settle(300)
    }

    /** Opens the router and logs in with its password; the status shows. */
    private fun openAndLogIn(email: String, serial: String, password: String) {
        routerOnWifi(serial, password)
        openRouter(email, serial)
        logIn(password)
        launcher.waitFor(60000) { "Campground" in launcher.texts() }
    }

    /** The Compose node tagged [tag] on the screen shown. */
    private fun node(tag: String): SemanticsNode {
        fun walk(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { walk(group.getChildAt(it)) } }
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: node.children.firstNotNullOfOrNull { find(it) }
        return find(walk(launcher.screen!!.view!!)!!.semanticsOwner.unmergedRootSemanticsNode)!!
    }

    /** Types [text] into the field under the node tagged [tag]. */
    private fun type(tag: String, text: String) {
        fun field(node: SemanticsNode): SemanticsNode? = node.takeIf { SemanticsActions.SetText in it.config } ?: node.children.firstNotNullOfOrNull { field(it) }
        field(node(tag))!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        launcher.settle(300)
    }

    /** Clicks the positive button of the dialog shown last. */
    private fun confirmDialog() {
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing } as androidx.appcompat.app.AlertDialog
        launcher.click(dialog.window!!.decorView, dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text.toString())
    }


    @Test
    fun findAndLogInShowsStatus() {
        routerOnWifi("CT-J05-LOGIN", "van-admin-1")
        openRouter("j05-connect-login@example.com", "CT-J05-LOGIN")
        // The router refuses a wrong password: the prompt comes back with it, marked wrong.
        logIn("not-the-password")
        launcher.settle(2000)
        launcher.waitFor(120000) { prompt() != null }
        assertEquals("not-the-password", prompt()!!.findViewById<RoundedInputView>(R.id.rivPassword).inputValue)
        assertTrue("the password shows as typed", prompt()!!.findViewById<RoundedInputView>(R.id.rivPassword).inputTransformationMethod is android.text.method.PasswordTransformationMethod)
        assertTrue(launcher.texts(prompt()!!.window!!.decorView).toString(), launcher.texts(prompt()!!.window!!.decorView)
            .containsAll(listOf("Enter the ConnecT's admin password", "Incorrect password", "Cancel", "Connect")))
        logIn("van-admin-1")
        launcher.waitFor(60000) { "Campground" in launcher.texts() }
        // The router's hotspot, its uplink network, signal and serial, as the router reports them.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Van-Hotspot", "Campground", "-52 dBm", "CT-J05-LOGIN")))
        assertTrue(listOf("Van-Hotspot", "Campground", "-52 dBm").all { launcher.find(screen.view!!, it)!!.run { isShown && width > 0 && height > 0 } })
        assertEquals(View.VISIBLE, screen.binding.resourcesAndRemove.tvSetAdmin.visibility)
        // The router reports its firmware and its update server offers none: no firmware alert or dialog.
        launcher.waitFor(10000) { router.commands.any { "CheckForSoftware" in it } }
        launcher.settle(1000)
        assertTrue(dialogTexts().toString(), prompt() == null && "Firmware out of date" !in dialogTexts())
        assertEquals(View.GONE, screen.binding.avOutOfDate.visibility)
        assertTrue(launcher.texts().toString(), "Update available" !in launcher.texts())
        // Back from web admin, and on the tile opened again, the status shows without the password asked again.
        launcher.click(screen.view!!, "Advanced settings")
        launcher.waitFor(5000) { launcher.screen is ConnectWebViewFragment }
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.waitFor(60000) { launcher.screen is ConnectHomeFragment && "Campground" in launcher.texts() }
        launcher.settle(2000)
        assertTrue("${launcher.screen} ${launcher.texts()} ${dialogTexts()}", "Campground" in launcher.texts() && prompt() == null)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.openTile("Van router")
        launcher.waitFor(60000) { launcher.screen is ConnectHomeFragment && "Campground" in launcher.texts() }
        launcher.settle(2000)
        assertTrue(dialogTexts().toString(), "Campground" in launcher.texts() && prompt() == null)
        // The program started again: the router's page reads the router's status again.
        val sent = router.requests
        launcher.start()
        launcher.openTile("Van router")
        launcher.waitFor(120000) { launcher.screen is ConnectHomeFragment && ("Campground" in launcher.texts() || prompt() != null) }
        assertTrue(dialogTexts().toString() + launcher.texts(), "Campground" in launcher.texts() && router.requests > sent)
    }

    /** The router's own admin pages open signed in with its admin password (Robolectric renders none: the URL given). */
    @Test
    fun advancedSettingsOpenTheRoutersWebAdmin() {
        openAndLogIn("j05-connect-web@example.com", "CT-J05-WEB", "van-admin-3")
        assertEquals(View.VISIBLE, screen.binding.advancedSettingsText.visibility)
        launcher.click(screen.view!!, "Advanced settings")
        launcher.waitFor(5000) { launcher.screen is ConnectWebViewFragment }
        val web = launcher.screen as ConnectWebViewFragment
        launcher.waitFor(5000) { shadowOf(web.viewBinding.wvAccountDetails).lastLoadedUrl != null }
        assertEquals("http://${java.net.InetAddress.getLoopbackAddress().hostAddress}/cgi-bin/luci/themes/pelrotix2/index.htm?luci_username=admin&luci_password=van-admin-3",
            shadowOf(web.viewBinding.wvAccountDetails).lastLoadedUrl)
        // The router's cloud user config keeps the password typed; back from web admin, the router's page shows its status without asking it again.
        val kept = { router.configs["user"]?.getAsJsonObject("000116")?.get("002904")?.asString }
        launcher.waitFor(10000) { kept() != null }
        assertEquals("van-admin-3", kept())
        val shown = ShadowDialog.getShownDialogs().size
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.waitFor(60000) { launcher.screen is ConnectHomeFragment && "Campground" in launcher.texts() && screen.binding.connectInternet.root.height > 0 }
        launcher.settle(5000)
        assertTrue(launcher.texts().toString(), "Campground" in launcher.texts() && ShadowDialog.getShownDialogs().drop(shown).none { it.findViewById<View>(R.id.rivPassword) != null })
    }

    /** The admin password row opens the form: a short entry shows its error; the router takes the confirmed new one. */
    @Test
    fun setAdminPasswordChangesTheRoutersLogin() {
        openAndLogIn("j05-connect-admin@example.com", "CT-J05-ADMIN", "van-admin-4")
        launcher.click(screen.view!!, "Set admin password")
        launcher.waitFor(5000) { launcher.screen is SetAdminPasswordFragment }
        assertTrue(launcher.texts().toString(), launcher.texts().none { "van-admin-4" in it })
        type("newPasswordInput", "abc")
        assertTrue(launcher.texts().toString(), "The admin password needs at least 4 characters" in launcher.texts())
        type("newPasswordInput", "new-admin-5")
        type("confirmPasswordInput", "new-admin-5")
        node("savePasswordButton").config[SemanticsActions.OnClick].action!!()
        launcher.settle(500)
        confirmDialog()
        launcher.waitFor(20000) { "The ConnecT now takes the new admin password." in ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) } }
        assertEquals("new-admin-5", router.logins["admin"])
        confirmDialog()
        launcher.waitFor(5000) { launcher.screen is ConnectHomeFragment }
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.screen is ConnectHomeFragment)
    }

    /** A new admin password changed after it was repeated cannot be saved until it is repeated again; the router takes the repeated one. */
    @Test
    fun aChangedAdminPasswordMustBeRepeatedAgain() {
        openAndLogIn("n91-connect-admin-repeat@example.com", "CT-N91-ADMIN", "van-admin-4")
        launcher.click(screen.view!!, "Set admin password")
        launcher.waitFor(5000) { launcher.screen is SetAdminPasswordFragment }
        fun disabled(node: SemanticsNode): Boolean = SemanticsProperties.Disabled in node.config || node.children.any { disabled(it) }
        type("newPasswordInput", "new-admin-5")
        type("confirmPasswordInput", "new-admin-5")
        assertTrue(!disabled(node("savePasswordButton")))
        type("newPasswordInput", "new-admin-6")
        assertTrue("save enabled for an unrepeated password", disabled(node("savePasswordButton")))
        type("confirmPasswordInput", "new-admin-6")
        node("savePasswordButton").config[SemanticsActions.OnClick].action!!()
        launcher.settle(500)
        confirmDialog()
        launcher.waitFor(20000) { router.logins["admin"] == "new-admin-6" }
        assertEquals("new-admin-6", router.logins["admin"])
    }

    /** The hotspot row opens the hotspot's details and settings; a new name and key reach the router and the screen. */
    @Test
    fun changeHotspotNameAndKey() {
        openAndLogIn("j05-connect-ssid@example.com", "CT-J05-SSID", "van-admin-6")
        // The hotspot row's arrow (an icon).
        val arrow = screen.binding.connectInternet.ssidRow.icon
        assertTrue(arrow.isShown && arrow.drawable != null)
        arrow.performClick()
        launcher.waitFor(5000) { launcher.screen is ConnectSSIDDetailsFragment }
        val details = launcher.screen as ConnectSSIDDetailsFragment
        assertEquals("Van-Hotspot", details.binding.connectionText.text.toString())
        launcher.click(details.view!!, "Change name and password")
        launcher.waitFor(5000) { launcher.screen is ConnectSSIDSettingsFragment }
        val settings = launcher.screen as ConnectSSIDSettingsFragment
        assertEquals("Van-Hotspot", settings.binding.networkNameInput.inputValue)
        launcher.type(settings.view!!, "Network name", "Van-Hotspot-2")
        launcher.type(settings.view!!, "Password", "hotspot-key-2")
        launcher.click(settings.view!!, "Save")
        launcher.settle(500)
        confirmDialog()
        // Meanwhile a dialog tells what happens to the phone's connection
        launcher.waitFor { "Changing the hotspot…" in dialogTexts() }
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Changing the hotspot…", "The hotspot restarts with its new name and password. Join it again from your phone's Wi-Fi settings.")))
        launcher.waitFor(20000) { launcher.screen is ConnectHomeFragment }
        assertEquals("Van-Hotspot-2", JsonParser.parseString(router.status).asJsonObject["auth"].asJsonObject["wifi2ghz"].asJsonObject["ssid"].asString)
        assertEquals("hotspot-key-2", JsonParser.parseString(router.status).asJsonObject["auth"].asJsonObject["wifi2ghz"].asJsonObject["key"].asString)
        // The router's home shows next and stays (the phone leaves the old hotspot; nothing bounces it back to the hotspot screens), without asking the admin password again.
        launcher.settle(2000)
        assertTrue("${launcher.screen}", launcher.screen is ConnectHomeFragment)
        assertTrue(dialogTexts().toString(), prompt() == null)
    }

    /** The toolbar's reboot item, confirmed, sends the router its restart command. */
    @Test
    fun rebootFromTheToolbarMenu() {
        openAndLogIn("j05-connect-reboot@example.com", "CT-J05-REBOOT", "van-admin-7")
        val reboot = screen.binding.toolbar.menu.findItem(R.id.reboot_device)
        assertTrue(reboot.isVisible)
        val sent = router.commands.size
        screen.binding.toolbar.menu.performIdentifierAction(R.id.reboot_device, 0)
        launcher.settle(500)
        confirmDialog()
        launcher.settle(300)
        assertTrue("Rebooting the device" in ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) })
        launcher.waitFor(10000) { router.commands.drop(sent).any { "RestartUnit" in it } }
        assertTrue(router.commands.drop(sent).toString(), router.commands.drop(sent).any { JsonParser.parseString(it).asJsonObject.has("RestartUnit") })
    }

    /** The status card opens the internet source: the source in use asks nothing; cellular, confirmed, becomes the router's policy. */
    @Test
    fun chooseCellularAsInternetSource() {
        openAndLogIn("j05-connect-source@example.com", "CT-J05-SOURCE", "van-admin-8")
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        val source = launcher.screen as ConnectInternetSourceFragment
        val shown = ShadowDialog.getShownDialogs().size
        launcher.click(source.view!!, "Wi-Fi")
        launcher.settle(300)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        launcher.click(source.view!!, "Cellular")
        launcher.settle(300)
        assertTrue(ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) }.toString(),
            "Switch the internet source to Cellular?" in ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) })
        confirmDialog()
        launcher.waitFor(10000) { "wwan_only" in router.status!! }
        assertEquals("wwan_only", JsonParser.parseString(router.status).asJsonObject["policy"].asString)
        assertTrue(router.commands.any { JsonParser.parseString(it).asJsonObject["InternetSource"]?.asString == "4g" })
        // The progress dialog closes by itself.
        assertTrue(source.alertDialog!!.isShowing)
        launcher.waitFor(13000) { !source.alertDialog!!.isShowing }
        assertTrue(!source.alertDialog!!.isShowing)
    }

    /** Cellular settings show the SIM's provider and access point; another access point of the list, confirmed, reaches the router. */
    @Test
    fun changeTheCellularAccessPoint() {
        openAndLogIn("j05-connect-apn@example.com", "CT-J05-APN", "van-admin-9")
        router.replies["GetSimInfo"] = """{"task":"success","SimInfo":[{"imsi":"310150123456789","name":"SIM 1","slot":1,"selected":true,"iccid":"8901260000000000001",
            "providers":[{"plan":"","support":"","carrier":"Roam Mobile","selected":true,"nocustom":false,"provider":"roam",
            "apns":[{"selected":true,"name":"Roam","apn":"roam.apn"},{"selected":false,"name":"Roam IoT","apn":"roam.iot"}]}]}]}"""
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        // The cellular row's settings arrow (an icon).
        val arrow = (launcher.screen as ConnectInternetSourceFragment).binding.cellularSettingsIcon
        assertTrue(arrow.isShown && arrow.drawable != null)
        arrow.performClick()
        launcher.waitFor(5000) { launcher.screen is ConnectCellularSettingsFragment }
        val cellular = launcher.screen as ConnectCellularSettingsFragment
        launcher.waitFor(20000) { cellular.binding.ivHubRightArrow.visibility == View.VISIBLE }
        assertEquals("roam.apn", cellular.binding.tvAccessPointValue.text.toString())
        launcher.click(cellular.view!!, "roam.apn")
        launcher.waitFor(5000) { launcher.screen is ConnectAPNFragment }
        val apns = launcher.screen as ConnectAPNFragment
        launcher.waitFor { launcher.texts().containsAll(listOf("roam.apn", "roam.iot")) }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("roam.apn", "roam.iot")))
        launcher.click(apns.view!!, "roam.iot")
        launcher.settle(300)
        assertTrue("Use the access point roam.iot?" in ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) })
        confirmDialog()
        launcher.waitFor(20000) { "The ConnecT now uses the new access point." in ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) } }
        val sent = router.commands.map { JsonParser.parseString(it).asJsonObject }.last { it.has("SetAPN") }
        assertEquals(listOf("roam.iot", "roam"), listOf(sent["APN"].asString, sent["Provider"].asString))
        assertTrue("The ConnecT now uses the new access point." in ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) })
        // OK goes back to the internet source; the other access point, picked next on the list opened again, is sent too, with one result shown.
        tapInDialog("OK")
        router.replies["GetSimInfo"] = router.replies["GetSimInfo"]!!.replace("true,\"name\":\"Roam\"", "false,\"name\":\"Roam\"").replace("false,\"name\":\"Roam IoT\"", "true,\"name\":\"Roam IoT\"")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        (launcher.screen as ConnectInternetSourceFragment).binding.cellularSettingsIcon.performClick()
        launcher.waitFor(20000) { launcher.screen is ConnectCellularSettingsFragment && launcher.find(launcher.screen!!.view!!, "roam.iot") != null }
        launcher.click(launcher.screen!!.view!!, "roam.iot")
        launcher.waitFor(5000) { launcher.screen is ConnectAPNFragment }
        launcher.settle(500)
        assertTrue(dialogTexts().toString(), "The ConnecT now uses the new access point." !in dialogTexts())
        launcher.click(launcher.screen!!.view!!, "roam.apn")
        launcher.settle(300)
        tapInDialog("Confirm")
        launcher.waitFor(20000) { "The ConnecT now uses the new access point." in dialogTexts() }
        assertEquals(listOf("roam.iot", "roam.apn"), router.commands.map { JsonParser.parseString(it).asJsonObject }.filter { it.has("SetAPN") }.map { it["APN"].asString })
        assertEquals(dialogTexts().toString(), 1, dialogTexts().count { it == "The ConnecT now uses the new access point." })
    }

    /** The internet source's Wi-Fi settings scan through the router; a network of the list, with its password, is sent to the router to join. */
    @Test
    // A phone's height: on Robolectric's default 470dp screen the Wi-Fi screen's rows leave its list no room.
    @org.robolectric.annotation.Config(qualifiers = "h840dp")
    fun joinAWifiNetworkForInternet() {
        openAndLogIn("j05-connect-wan@example.com", "CT-J05-WAN", "van-admin-10")
        router.replies["ScanWifi"] = """{"task":"success","scan":[{"encrypt":"WPA2","ssid":"Campground-East","channel":6,"freq":"2.437","quality_percent":80,"signal":-50},
            {"encrypt":"WPA2","ssid":"Marina-Guest","channel":11,"freq":"2.462","quality_percent":60,"signal":-62}]}"""
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        // The Wi-Fi row's settings arrow (an icon).
        val arrow = (launcher.screen as ConnectInternetSourceFragment).binding.wifiSettingsIcon
        assertTrue(arrow.isShown && arrow.drawable != null)
        arrow.performClick()
        launcher.waitFor(5000) { launcher.screen is ConnectWifiFragment }
        launcher.waitFor(20000) { launcher.texts().containsAll(listOf("Campground-East", "Marina-Guest")) }
        assertTrue(launcher.texts().toString() + router.commands, launcher.texts().containsAll(listOf("Campground-East", "Marina-Guest")))
        launcher.click(launcher.screen!!.view!!, "Marina-Guest")
        launcher.waitFor(5000) { launcher.screen is ConnectEnterWifiPasswordFragment }
        val password = launcher.screen as ConnectEnterWifiPasswordFragment
        launcher.type(password.view!!, "Password", "marina-key-1")
        launcher.click(password.view!!, "Save")
        launcher.waitFor(10000) { router.commands.any { "ConnectToWifi" in it } }
        val join = JsonParser.parseString(router.commands.last { "ConnectToWifi" in it }).asJsonObject["ConnectToWifi"].toString()
        assertTrue(join, "Marina-Guest" in join && "marina-key-1" in join && "Campground-East" !in join)
        // Back on the list, the router is joining the network picked: the list keeps the other one.
        launcher.waitFor(5000) { launcher.screen is ConnectWifiFragment }
        launcher.waitFor { "Authenticating" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "Campground-East" in launcher.texts() && "Marina-Guest" !in launcher.texts() && "Authenticating" in launcher.texts())
    }
    /** The router reports its position every 10 seconds; a longer interval from the list, confirmed, reaches the router and shows. */
    @Test
    fun reportGpsLessOften() {
        routerOnWifi("CT-J05-GPS", "van-admin-11")
        router.status = router.status!!.replace("\"policy\"", "\"gps\":{\"tracking\":\"true\",\"gpsrate\":\"10\",\"wifi_only\":\"false\"},\"policy\"")
        openRouter("j05-connect-gps@example.com", "CT-J05-GPS")
        logIn("van-admin-11")
        launcher.waitFor(60000) { "Campground" in launcher.texts() }
        val gps = screen.binding.gpsReporting
        assertTrue(gps.reportSwitch.isChecked)
        assertEquals("10 seconds", gps.reportFrequencySelect.selectedValue)
        launcher.click(gps.reportFrequencySelect, "10 seconds")
        val rates = ShadowPopupMenu.getLatestPopupMenu()!!.menu
        assertEquals(listOf("10 seconds (default)", "30 seconds", "1 minute", "5 minutes", "10 minutes", "1 hour", "1 day"), (0 until rates.size()).map { rates.getItem(it).title.toString() })
        rates.performIdentifierAction(R.id.gps5min, 0)
        launcher.settle(300)
        assertTrue("Report your RV's position less often?" in ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { launcher.texts(it.window!!.decorView) })
        confirmDialog()
        launcher.waitFor(10000) { router.commands.any { "SetGpsRate" in it } && gps.reportFrequencySelect.selectedValue == "5 minutes" }
        assertEquals("300", JsonParser.parseString(router.commands.last { "SetGpsRate" in it }).asJsonObject["GpsRate"].asString)
        assertEquals("5 minutes", gps.reportFrequencySelect.selectedValue)
    }
    /** The router's firmware has an update: the alert's update button, confirmed, has the router install it; the update screen follows. */
    @Test
    fun installTheRoutersFirmwareUpdate() {
        routerOnWifi("CT-J05-OTA", "van-admin-12")
        router.firmwareUpdate = "GW1000-BOTH-20240601"
        router.status = router.status!!.replace("\"sta2ghz\"", "\"modem\":{\"iccid\":\"8901260000000000012\"},\"sta2ghz\"")
        openRouter("j05-connect-ota@example.com", "CT-J05-OTA")
        logIn("van-admin-12")
        launcher.waitFor(60000) { screen.binding.avOutOfDate.visibility == View.VISIBLE }
        assertTrue(router.commands.toString(), router.commands.any { JsonParser.parseString(it).asJsonObject.has("CheckForSoftware") })
        assertEquals("Update available", screen.binding.avOutOfDate.alertText)
        assertEquals(launcher.texts().toString(), 1, launcher.texts().count { it == "Update available" })
        launcher.click(screen.view!!, "Update device")
        launcher.settle(300)
        tapInDialog("Update device")
        launcher.waitFor(10000) { launcher.screen is ConnectOTAFragment }
        val ota = launcher.screen as ConnectOTAFragment
        launcher.waitFor(10000) { ota.updateState == com.pelrotix.WDAL.ota.OTAUpdateState.DOWNLOAD_VALIDATING }
        assertTrue(router.commands.toString(), router.commands.any { JsonParser.parseString(it).asJsonObject.has("UpdateSoftware") })
        assertEquals(View.VISIBLE, ota.view!!.findViewById<View>(R.id.layoutCheckingForUpdate).visibility)
        // The SIM check's answer (no plan for this SIM) is no update error.
        launcher.settle(2000)
        assertTrue("${ota.updateState}", ota.updateState in listOf(com.pelrotix.WDAL.ota.OTAUpdateState.DOWNLOAD_VALIDATING, com.pelrotix.WDAL.ota.OTAUpdateState.DOWNLOAD_VALIDATED))
        assertTrue(dialogTexts().toString(), "Update error" !in dialogTexts())
    }
    /** The router's SIM has a plan in treasury: the data row opens its provider's plans for that SIM and router. */
    @Test
    fun buyCellularDataForTheRoutersSim() {
        routerOnWifi("CT-J05-DATA", "van-admin-13")
        router.status = router.status!!.replace("\"sta2ghz\"", "\"modem\":{\"iccid\":\"8901260000000000013\"},\"sta2ghz\"")
        launcher.rest.add("treasury", "devices/CT-J05-DATA/plans", """{"iccid": "8901260000000000013", "auto_renew": false, "expires_at": "2026-01-01T00:00:00Z",
            "plan": {"id": 9, "name": "Trial", "included_usage": 1, "description": "Trial data", "amount": 0, "identifier": "syleno-trial", "model_number": "SYL-T",
            "purchasable": false, "type": {"name": "SyleNo", "slug": "syleno", "description": "SyleNo data"}}}""")
        openRouter("j05-connect-data@example.com", "CT-J05-DATA")
        // A wrong admin password is asked again, marked wrong.
        logIn("not-van-admin-13")
        launcher.waitFor(120000) { prompt()?.let { "Incorrect password" in launcher.texts(it.window!!.decorView) } == true }
        logIn("van-admin-13")
        launcher.waitFor(60000) { "Campground" in launcher.texts() && screen.binding.simSelector.visibility == View.VISIBLE }
        launcher.waitFor(20000) { launcher.find(screen.view!!, "Cellular data") != null }
        launcher.click(screen.view!!, "Cellular data")
        launcher.waitFor(5000) { launcher.screen is com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment }
        val picker = launcher.screen as com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment
        assertEquals(listOf("syleno", "CT-J05-DATA", "8901260000000000013"), listOf(picker.devicePlanSlug, picker.deviceIdentifier, picker.devicePlanIccid))
        launcher.waitFor { launcher.texts().containsAll(listOf("5 GB", "10 GB")) }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("5 GB", "10 GB")))
    }
    /** Four SIMs of four providers have plans in treasury: the data row opens the provider choice, each card its provider's plans for its SIM; a plan with a promo code is checked out (answered unpaid). */
    @Test
    fun buyCellularDataFromEachProviderCard() {
        routerOnWifi("CT-J77-SIMS", "van-admin-77")
        router.status = router.status!!.replace("\"sta2ghz\"", "\"modem\":{\"iccid\":\"8901260000000000770\"},\"sta2ghz\"")
        val email = "j77-connect-sims@example.com"
        val syleno = launcher.rest.store["treasury plans/types"]!!.values.first { it["slug"].asString == "syleno" }.toString()
        val providers = listOf("magenta", "blue", "red", "canada")
        for ((i, name) in providers.withIndex()) {
            launcher.rest.add("treasury", "plans/types", syleno.replace("\"syleno\"", "\"freedomgo-$name\""))
            launcher.rest.add("treasury", "devices/CT-J77-SIMS/plans", """{"iccid": "890126000000000077$i", "auto_renew": false, "expires_at": "2026-01-01T00:00:00Z",
                "plan": {"id": 9, "name": "Trial", "included_usage": 1, "description": "Trial data", "amount": 0, "identifier": "fg-trial", "model_number": "FG-T",
                "purchasable": false, "type": {"name": "FreedomGo", "slug": "freedomgo-$name", "description": "FreedomGo data"}}}""")
        }
        launcher.rest.add("treasury", "shop/coupon-codes", """{"id": "VAN5", "name": "Van five", "code": "VAN5", "amount": 5, "description": "Five off", "one_time_use": false,
            "expires_at": "2027-01-01T00:00:00Z", "type": {"id": 2, "name": "Amount", "description": "A fixed amount"}, "message": "Five off your plan"}""")
        openRouter(email, "CT-J77-SIMS") { _, _ ->
            launcher.rest.add("treasury", "payments/profiles", com.pelrotix.halo.ui.settings.wallet.WalletTest.CARD, email)
            launcher.rest.add("treasury", "payments/addresses", com.pelrotix.halo.ui.settings.wallet.WalletTest.ADDRESS.replace("Austin", "Santa Fe").replace("TX", "NM"), email)
            launcher.rest.add("treasury", "taxes/rates", """{"id": "NM", "rate": 0.05}""")
        }
        logIn("van-admin-77")
        // The SIMs' plans have loaded.
        launcher.waitFor(60000) { "Campground" in launcher.texts() && screen.deviceList?.size == 4 }
        launcher.click(screen.view!!, "Cellular data")
        for ((i, name) in providers.withIndex()) {
            launcher.waitFor(5000) { launcher.screen is com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectProviderFragment }
            launcher.click(launcher.screen!!.view!!, "FreedomGo ${name.replaceFirstChar { it.uppercase() }}")
            launcher.waitFor(5000) { launcher.screen is com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment }
            val picker = launcher.screen as com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment
            assertEquals(listOf("freedomgo-$name", "CT-J77-SIMS", "890126000000000077$i"), listOf(picker.devicePlanSlug, picker.deviceIdentifier, picker.devicePlanIccid))
            launcher.waitFor { launcher.texts().containsAll(listOf("5 GB", "10 GB")) }
            if (i < 3) launcher.activity.onBackPressedDispatcher.onBackPressed()
        }
        // The Canada SIM's 10 GB, with the promo code typed under its header and applied: the order names the SIM and the code.
        launcher.click(launcher.screen!!.requireView().findViewById(R.id.rvPlansUSOnly), "10 GB")
        launcher.click(launcher.screen!!.requireView(), "Continue")
        launcher.waitFor(5000) { launcher.screen is com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment }
        launcher.waitFor { "Pay \$52.49" in launcher.texts() }
        launcher.type(launcher.screen!!.requireView(), "Promo code", "VAN5")
        launcher.click(launcher.screen!!.requireView(), "Apply")
        launcher.waitFor { "Pay \$47.49" in launcher.texts() }
        launcher.click(launcher.screen!!.requireView(), "Pay \$47.49")
        val declined = "treasury ~${launcher.rest.accounts[email]!!.id}/shop/orders/declined"
        launcher.waitFor { launcher.rest.store[declined].orEmpty().isNotEmpty() && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "The payment was not completed." }
        assertEquals("""[{"id":22,"device":"CT-J77-SIMS","iccid":"8901260000000000773","coupon_code":"VAN5"}]""", launcher.rest.store[declined]!!.values.single()["plans"].toString())
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment)
    }
    /** Away from the router's Wi-Fi and without a membership: the screen shows the router out of reach, and the membership row opens the memberships. */
    @Test
    fun awayFromTheRouterWithoutMembership() {
        routerOnWifi("CT-J05-OTHER", "van-admin-14")
        openRouter("j05-connect-cloud@example.com", "CT-J05-CLOUD")
        launcher.waitFor(60000) { screen.binding.llNoSubscription.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.binding.llDeviceNotConnected.visibility)
        assertTrue(launcher.texts().toString(), "Not connected" in launcher.texts() && prompt() == null)
        launcher.click(screen.view!!, "Get membership")
        launcher.waitFor(5000) { launcher.screen is com.pelrotix.halo.ui.settings.membership.MembershipsFragment }
        launcher.waitFor { "\$9.99 / month or \$99.99 / year" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("No membership", "RV Halo", "\$9.99 / month or \$99.99 / year")))
    }
    /** A temperature sensor paired with the router: its screen reaches the router with the admin password at hand and shows the reading the router monitors for it. */
    @Test
    fun temperatureSensorReadThroughTheRouter() {
        routerOnWifi("CT-J05-BLE", "van-admin-15")
        // The catalogue's ConnecT, of the CONNECT family, and a temperature sensor.
        launcher.rest.add("nexus", "devices/variants", """{"id":"j05-017","sequence_number":1,"identifier":"017","description":"ConnecT","device":{"id":"j05-d017",
            "model_number":"CONNECT","name":"ConnecT","description":"","registrable":true,"serialized":true,"require_registration_details":false,"mutable":true,
            "type":{"id":2,"name":"Router","description":"","icon":""},"family":{"id":2,"name":"CONNECT","description":""}}}""")
        launcher.rest.add("nexus", "devices/variants", """{"id":"j05-042","sequence_number":1,"identifier":"042","description":"HSTMP1","device":{"id":"j05-d042",
            "model_number":"HSTMP1","name":"HSTMP1","description":"","registrable":true,"serialized":true,"require_registration_details":false,"mutable":true,
            "removable":true,"type":{"id":14,"name":"Sensor","description":"","icon":""},"family":{"id":2,"name":"CONNECT","description":""}}}""")
        val api = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()
        openRouter("j05-connect-ble@example.com", "CT-J05-BLE", variant = "j05-017") { rv, routerRegistration ->
            val sensor = api.createRegistration(rv, PropertyCreateRegistrationEntity("j05-042", "A1B2C3D4E5F6", "Cab sensor", null, 0, 0, "", "", 0)).execute().body()!!.id
            api.addRegistrationAttachment(rv, routerRegistration, sensor).execute()
        }
        logIn("van-admin-15")
        launcher.waitFor(60000) { "Campground" in launcher.texts() }
        router.replies["BTScan"] = """{"task":"success","data":[{"005202":"0A0B0C0D0E0F","00520A":"4.5","00520B":"60"},{"005202":"A1B2C3D4E5F6","00520A":"21.9","00520B":"40"}]}"""
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        launcher.openTile("Cab sensor")
        val sensor = launcher.screen as com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
        launcher.waitFor(30000) { sensor.viewBinding.temperatureValue.text.toString() == "21.9°" }
        assertTrue(router.commands.toString(), router.commands.any { JsonParser.parseString(it).asJsonObject.has("BTScan") })
        assertEquals("21.9°", sensor.viewBinding.temperatureValue.text.toString())
        assertTrue(launcher.texts().toString(), "40%" in launcher.texts() && "4.5°" !in launcher.texts())
        // With a reading, the screen asks the router for this sensor's alarm settings.
        launcher.waitFor(5000) { router.commands.any { "BTConfigureSensor" in it } }
        assertEquals("A1B2C3D4E5F6", JsonParser.parseString(router.commands.last { "BTConfigureSensor" in it }).asJsonObject["mac"].asString)
    }
    /** Away from the router's Wi-Fi with a membership: the router's status is read from its thing's shadow in the cloud; the screen shows it out of reach, without the membership row. */
    @Test
    fun awayFromTheRouterAsAMember() {
        routerOnWifi("CT-J05-OTHER", "van-admin-16")
        val sent = router.commands.size
        launcher.aws.shadows.answer("POST", "CT-J05-MEMBER", null, org.json.JSONObject("""{"state":{"reported":{"002109":"GW1000-2.1.0"}}}"""))
        openRouter("j05-connect-member@example.com", "CT-J05-MEMBER") { _, _ ->
            launcher.rest.add("treasury", "payments/subscriptions", com.pelrotix.halo.ui.home.MembershipCheckTest.MEMBERSHIP, "j05-connect-member@example.com")
        }
        launcher.waitFor(30000) { home!!.deviceStatus.value != null }
        assertEquals("GW1000-2.1.0", home!!.deviceStatus.value!!.firmware)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(screen.binding.llNoSubscription.visibility, screen.binding.llDeviceNotConnected.visibility))
        assertTrue(launcher.texts().toString(), "Get membership" !in launcher.texts() && router.commands.size == sent)
    }

    /** Cellular, confirmed, becomes the router's source; Wi-Fi, tapped next, asks again and, confirmed, is the router's source once more. */
    @Test
    fun switchToCellularAndBackToWifi() {
        openAndLogIn("j53-connect-source@example.com", "CT-J53-SOURCE", "van-admin-53")
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        val source = launcher.screen as ConnectInternetSourceFragment
        launcher.click(source.view!!, "Cellular")
        launcher.settle(300)
        tapInDialog("Confirm")
        launcher.waitFor(10000) { "wwan_only" in router.status!! }
        // The progress closes by itself; by then the app has read the router's status again.
        launcher.waitFor(20000) { source.alertDialog?.isShowing == false }
        launcher.click(source.view!!, "Wi-Fi")
        launcher.settle(300)
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.startsWith("Switch the internet source to Wi-Fi") })
        tapInDialog("Confirm")
        launcher.waitFor(10000) { "wlwan_only" in router.status!! }
        assertEquals(listOf("4g", "wifi"), router.commands.mapNotNull { JsonParser.parseString(it).asJsonObject["InternetSource"]?.asString })
        assertEquals("wlwan_only", JsonParser.parseString(router.status).asJsonObject["policy"].asString)
    }

    /** The router's two SIMs: the provider selector lists both; the other one, confirmed, becomes the router's SIM slot. */
    @Test
    fun chooseTheOtherSim() {
        openAndLogIn("j53-connect-sim@example.com", "CT-J53-SIM", "van-admin-54")
        router.replies["GetSimInfo"] = """{"task":"success","SimInfo":[{"imsi":"310150123456789","name":"SIM 1","slot":1,"selected":true,"iccid":"8901260000000000001",
            "providers":[{"plan":"","support":"","carrier":"Roam Mobile","selected":true,"nocustom":false,"provider":"roam","apns":[{"selected":true,"name":"Roam","apn":"roam.apn"}]}]},
            {"imsi":"310150987654321","name":"SIM 2","slot":2,"selected":false,"iccid":"8901260000000000002",
            "providers":[{"plan":"","support":"","carrier":"Sky Mobile","selected":false,"nocustom":false,"provider":"sky","apns":[{"selected":false,"name":"Sky","apn":"sky.apn"}]}]}]}"""
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        // The cellular row's settings arrow (an icon).
        val arrow = (launcher.screen as ConnectInternetSourceFragment).binding.cellularSettingsIcon
        assertTrue(arrow.isShown && arrow.drawable != null)
        arrow.performClick()
        launcher.waitFor(5000) { launcher.screen is ConnectCellularSettingsFragment }
        val cellular = launcher.screen as ConnectCellularSettingsFragment
        launcher.waitFor(20000) { launcher.find(cellular.view!!, "Roam Mobile") != null }
        launcher.click(cellular.view!!, "Roam Mobile")
        launcher.settle(300)
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let { it as? android.widget.ListView ?: (it as ViewGroup).getChildAt(0) as android.widget.ListView }
        assertEquals(listOf("Roam Mobile", "Sky Mobile"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        launcher.settle(300)
        tapInDialog("Confirm")
        launcher.waitFor(10000) { router.commands.any { "SetSimSlot" in it } }
        assertEquals("2", JsonParser.parseString(router.commands.last { "SetSimSlot" in it }).asJsonObject["simslot"].asString)
        launcher.waitFor(10000) { dialogTexts().any { "SIM" in it } && launcher.find(cellular.view!!, "Sky Mobile") != null }
        assertTrue(launcher.texts().toString(), "Sky Mobile" in launcher.texts())
        // OK leaves the screen; opened again, the cellular settings show without the old result and stay.
        tapInDialog("OK")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        (launcher.screen as ConnectInternetSourceFragment).binding.cellularSettingsIcon.performClick()
        launcher.waitFor(20000) { (launcher.screen as? ConnectCellularSettingsFragment)?.binding?.ivHubRightArrow?.visibility == View.VISIBLE }
        launcher.settle(1000)
        assertTrue(dialogTexts().toString(), "SIM slot changed." !in dialogTexts() && launcher.screen is ConnectCellularSettingsFragment)
    }

    /** The access point list's New APN: a name typed and saved, confirmed, reaches the router for the SIM's provider. */
    @Test
    fun addANewAccessPoint() {
        openAndLogIn("j53-connect-newapn@example.com", "CT-J53-APN", "van-admin-55")
        router.replies["GetSimInfo"] = """{"task":"success","SimInfo":[{"imsi":"310150123456789","name":"SIM 1","slot":1,"selected":true,"iccid":"8901260000000000001",
            "providers":[{"plan":"","support":"","carrier":"Roam Mobile","selected":true,"nocustom":false,"provider":"roam","apns":[{"selected":true,"name":"Roam","apn":"roam.apn"}]}]}]}"""
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        val arrow = (launcher.screen as ConnectInternetSourceFragment).binding.cellularSettingsIcon
        assertTrue(arrow.isShown && arrow.drawable != null)
        arrow.performClick()
        launcher.waitFor(5000) { launcher.screen is ConnectCellularSettingsFragment }
        launcher.waitFor(20000) { launcher.find(launcher.screen!!.view!!, "roam.apn") != null }
        launcher.click(launcher.screen!!.view!!, "roam.apn")
        launcher.waitFor(5000) { launcher.screen is ConnectAPNFragment }
        launcher.settle(500)
        launcher.click(launcher.screen!!.view!!, "New APN")
        launcher.waitFor(5000) { launcher.screen is ConnectNewAPNFragment }
        launcher.type(launcher.screen!!.view!!, "Access point name", "roam.custom")
        launcher.click(launcher.screen!!.view!!, "Save")
        launcher.settle(300)
        assertTrue(dialogTexts().toString(), "Use the access point roam.custom?" in dialogTexts())
        tapInDialog("Confirm")
        launcher.waitFor(20000) { router.commands.any { "SetAPN" in it } }
        val sent = JsonParser.parseString(router.commands.last { "SetAPN" in it }).asJsonObject
        assertEquals(listOf("roam.custom", "roam"), listOf(sent["APN"].asString, sent["Provider"].asString))
        launcher.waitFor(10000) { "The ConnecT now uses the new access point." in dialogTexts() }
        assertTrue(dialogTexts().toString(), "The ConnecT now uses the new access point." in dialogTexts())
    }

    /** Add network on the router's Wi-Fi list: a hidden network the scan does not show, with its security and password, is sent to the router to join. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h840dp")
    fun addAHiddenNetworkWithItsSecurity() {
        openAndLogIn("j53-connect-hidden@example.com", "CT-J53-HIDDEN", "van-admin-56")
        router.replies["ScanWifi"] = """{"task":"success","scan":[{"encrypt":"WPA2","ssid":"Campground-East","channel":6,"freq":"2.437","quality_percent":80,"signal":-50}]}"""
        launcher.click(screen.view!!, "Internet source")
        launcher.waitFor(5000) { launcher.screen is ConnectInternetSourceFragment }
        val arrow = (launcher.screen as ConnectInternetSourceFragment).binding.wifiSettingsIcon
        assertTrue(arrow.isShown && arrow.drawable != null)
        arrow.performClick()
        launcher.waitFor(5000) { launcher.screen is ConnectWifiFragment }
        launcher.waitFor(20000) { "Campground-East" in launcher.texts() }
        launcher.click(launcher.screen!!.view!!, "Add network")
        launcher.waitFor(5000) { launcher.screen is ConnectAddNetworkFragment }
        val add = launcher.screen as ConnectAddNetworkFragment
        launcher.type(add.view!!, "Network name", "Hidden-Cove")
        // The selectors read their headers
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Security", "Select", "Hidden network", "No")))
        launcher.click(add.view!!, "Security")
        assertEquals(listOf("Open", "WPA", "WPA2", "WPA2 Mixed"), FensarioTest.choices())
        FensarioTest.choose(launcher, "WPA2")
        launcher.click(add.view!!, "Hidden network")
        assertEquals(listOf("No", "Yes"), FensarioTest.choices())
        FensarioTest.choose(launcher, "Yes")
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("WPA2", "Yes")))
        launcher.type(add.view!!, "Password", "cove-key-1")
        assertTrue(add.binding.passwordInput.inputTransformationMethod is android.text.method.PasswordTransformationMethod) // typed masked
        launcher.click(add.view!!, "Save")
        assertTrue(dialogTexts().toString(), "Joining the network…" in dialogTexts())
        launcher.waitFor(10000) { router.commands.any { "ConnectToWifi" in it } }
        val join = JsonParser.parseString(router.commands.last { "ConnectToWifi" in it }).asJsonObject["ConnectToWifi"].asJsonObject
        assertEquals(listOf("Hidden-Cove", "WPA2", "cove-key-1"), listOf(join["SSID"].asString, join["Encrypt"].asString, join["Key"].asString))
        // The router's home follows, without asking the admin password again.
        launcher.waitFor(30000) { launcher.screen is ConnectHomeFragment }
        launcher.settle(2000)
        assertTrue(dialogTexts().toString(), launcher.screen is ConnectHomeFragment && prompt() == null)
    }
}
