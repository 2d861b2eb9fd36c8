package com.pelrotix.halo.ui.voice

import android.Manifest
import android.net.nsd.NsdManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import app.ui.binding.UpdateProgressBinding
import android.widget.TextView
import api.dto.PropertyCreateRegistrationEntity
import com.pelrotix.halo.ui.support.SupportFragment
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.cellularconnection.HubCellularDataFragment
import com.pelrotix.halo.ui.device.cloudconnection.HelpWithCloudServiceFragment
import com.pelrotix.halo.ui.device.cloudconnection.HubCloudServicesFragment
import com.pelrotix.halo.ui.device.iothub.HubConnectedDevicesFragment
import app.di3.RestClients
import hosts.Launcher
import hosts.lan.HaloVoiceDevice.Nearby
import app.devicesearch.ManufacturerDevicesFragment2
import com.google.android.material.tabs.TabLayout
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import com.pelrotix.halo.ui.searchfordevice.ManufacturerDevicesFragment
import com.pelrotix.halo.ui.searchfordevice.SearchForDevicesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Halo Voice's page, reached from its dashboard tile; the app finds the device on the local network by its service name. */
@RunWith(RobolectricTestRunner::class)
class HaloVoiceDeviceTest {
    private val launcher = Launcher()

    /** The app's search of the network runs for five seconds of real time; it ends before the program does. */
    @After
    fun stop() {
        val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
        repeat(40) { if (!nsd.getDiscoveryListeners("_http._tcp.").isNullOrEmpty()) launcher.settle(400) }
        launcher.stop()
    }

    /** Signs [email] in, registers the Halo Voice [identifier] in a new RV, has the device answer on the network, and opens its tile. */
    private fun openVoice(email: String, identifier: String): Pair<String, String> {
        launcher.signIn(email)
        val nexus = RestClients(RuntimeEnvironment.getApplication()).propertyRepository.propertyService
        val rv = nexus.createProperty(1, "Voice RV", null, "", null).execute().body()!!.id
        val registration = nexus.findRegistration(rv, identifier, "3").execute().body()!!.id
        // The user allows what the dashboard asks for before it looks for devices
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        launcher.voice.announce("RVHALO-$identifier")
        launcher.openTile(identifier)
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceDeviceFragment)
        return rv to registration
    }

    private val voice get() = launcher.screen as HaloVoiceDeviceFragment

    /** Settles until [shown] holds (the device's answers come over real sockets), for at most ten seconds of clock time. */

    @Test
    fun connectsOverTheNetworkAndReboots() {
        launcher.voice.commands.replies["FVER[osbase][rev]"] = "FVER[osbase][rev]=5.1.2"
        openVoice("k36-voice-reboot@example.com", "0042")
        launcher.waitFor { voice.deviceViewModel.osVersion.value == "5.1.2" }
        // Connected, the page asks the device for its versions (OS base among them)
        assertTrue(launcher.voice.commands.received.toString(), "FVER[osbase][rev]" in launcher.voice.commands.received)
        assertTrue(voice.deviceViewModel.osVersion.value, voice.deviceViewModel.osVersion.value == "5.1.2")
        launcher.click(voice.requireView(), "Reboot device")
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        launcher.waitFor { "LR_RESTART=app_initiated" in launcher.voice.commands.received && "Rebooting the device" in launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        assertTrue(launcher.voice.commands.received.toString(), "LR_RESTART=app_initiated" in launcher.voice.commands.received)
        assertTrue("Rebooting the device" in launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun removeDeletesTheVoiceAndGoesBackHome() {
        val (rv, _) = openVoice("n52-voice-remove@example.com", "0052")
        // Its catalogue model may be removed: the page enables Remove once it has loaded the registration
        launcher.waitFor { voice.binding.resourcesAndRemove.btnRemoveDevice.isEnabled }
        launcher.click(voice.requireView(), "Remove device")
        // The dialog is laid out at its first frame
        launcher.settle(500)
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        launcher.waitFor { ShadowDialog.getLatestDialog()?.let { "Device removed" in launcher.texts(it.window!!.decorView) } == true }
        assertTrue(launcher.rest.store["nexus properties/$rv/registrations"]!!.isEmpty())
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    @Test
    fun disablesAlexa() {
        // The page asks whether Alexa is on once the voice has told its version
        launcher.voice.commands.replies["FVER[osbase][rev]"] = "FVER[osbase][rev]=5.1.2"
        launcher.voice.commands.replies["LR_ALEXA_ENABLED"] = "LR_ALEXA_ENABLED=enable"
        openVoice("k36-voice-alexa@example.com", "0045")
        launcher.settle(6000)
        // Opened again while connected, the page asks the device whether Alexa is on
        launcher.screen!!.requireActivity().onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        launcher.openTile("0045")
        launcher.waitFor { voice.binding.resourcesAndRemove.llDisableAlexa.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, voice.binding.resourcesAndRemove.llDisableAlexa.visibility)
        // The device turns Alexa off when asked, and answers that it is off from then on
        launcher.voice.commands.replies["LR_ALEXA_ENABLED"] = "LR_ALEXA_ENABLED=disable"
        launcher.click(voice.requireView(), "Turn off Alexa")
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        launcher.waitFor { voice.binding.enableAlexa.visibility == View.VISIBLE }
        assertTrue(launcher.voice.commands.received.toString(), "LR_ALEXA_ENABLED=disable" in launcher.voice.commands.received)
        assertEquals("Alexa is turned off", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, voice.binding.resourcesAndRemove.llDisableAlexa.visibility)
        assertEquals(View.VISIBLE, voice.binding.enableAlexa.visibility)
    }

    @Test
    fun aVoiceThatDoesNotAnswerShowsNoVersion() {
        launcher.signIn("m48-voice-silent@example.com")
        val nexus = RestClients(RuntimeEnvironment.getApplication()).propertyRepository.propertyService
        val rv = nexus.createProperty(1, "Quiet RV", null, "", null).execute().body()!!.id
        nexus.findRegistration(rv, "0051", "3").execute()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        // No device answers on the network under this name: the page waits for it, then gives up
        launcher.openTile("0051")
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceDeviceFragment)
        launcher.waitFor(60000) { voice.binding.versionPanel.versionText.text.toString() == "--" }
        assertEquals("--", voice.binding.versionPanel.versionText.text.toString())
        // The page stays, telling that the device is not connected; the update row with the unknown version is hidden
        assertTrue(launcher.texts().toString(), "Not connected to the device" in launcher.texts())
        assertEquals(View.GONE, voice.binding.update.visibility)
        assertEquals(View.GONE, voice.binding.versionPanel.updateStatusView.visibility)
    }

    @Test
    fun enableAlexaHandsTheAmazonSignInToTheVoice() {
        // The page asks whether Alexa is on once the voice has told its version
        launcher.voice.commands.replies["FVER[osbase][rev]"] = "FVER[osbase][rev]=5.1.2"
        launcher.voice.commands.replies["LR_ALEXA_ENABLED"] = "LR_ALEXA_ENABLED=disable"
        launcher.voice.commands.replies["AVS_CODE_CHALLENGE"] = "AVS_CODE_CHALLENGE=m48-challenge"
        launcher.voice.commands.replies["AVS_COMPLETE_AUTH"] = "AVS_COMPLETE_AUTH=SUCCESS"
        // The user signs in to Amazon: the code, with the client id and redirect URI it was issued for
        AuthorizationManager.authorizationCode = "m60-code"
        AuthorizationManager.clientId = "amzn1.application-oa2-client.m60"
        AuthorizationManager.redirectUri = "amzn://com.pelrotix.halo"
        openVoice("m48-voice-enable-alexa@example.com", "0052")
        launcher.waitFor { voice.deviceViewModel.connectedVoice != null }
        // Opened again while connected, the page asks whether Alexa is on; it is off, so it offers to turn it on
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        launcher.openTile("0052")
        launcher.waitFor { voice.binding.enableAlexa.visibility == View.VISIBLE }
        launcher.click(voice.requireView(), "Enable Alexa")
        launcher.waitFor { "AVS_CODE_CHALLENGE" in launcher.voice.commands.received && voice.binding.spinner.visibility == View.GONE }
        assertTrue(launcher.voice.commands.received.toString(), "AVS_CODE_CHALLENGE" in launcher.voice.commands.received)
        // The challenge came back: the spinner is gone, and the Amazon sign-in goes to the voice
        assertEquals(View.GONE, voice.binding.spinner.visibility)
        val auth = "AVS_COMPLETE_AUTH=amzn1.application-oa2-client.m60|amzn://com.pelrotix.halo|m60-code"
        launcher.waitFor { ShadowToast.getTextOfLatestToast() == "Alexa account linked." }
        assertTrue(launcher.voice.commands.received.toString(), auth in launcher.voice.commands.received)
        assertEquals("Alexa account linked.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cellularAndCloudRowsOpenTheirStatusAndHelp() {
        openVoice("k36-voice-cloud@example.com", "0043")
        launcher.click(voice.requireView(), "Cellular data")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HubCellularDataFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Cellular data", "Carrier", "Signal strength")))
        launcher.screen!!.requireActivity().onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        launcher.click(voice.requireView(), "Cloud services")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HubCloudServicesFragment)
        launcher.click(launcher.screen!!.requireView(), "Help with cloud services")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HelpWithCloudServiceFragment)
        assertTrue(launcher.texts().toString(), "Check that the hub is on Wi-Fi or has cellular coverage" in launcher.texts())
        launcher.click(launcher.screen!!.requireView(), "Contact support")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is SupportFragment)
    }

    /** A catalogue sensor model: its variant (identifier = the model's code) and device. */
    private fun sensorModel(code: String, model: String): String {
        launcher.rest.add("nexus", "devices/variants", """{"id":"k36-$code","sequence_number":1,"identifier":"$code","description":"$model",
            "device":{"id":"k36-d$code","model_number":"$model","name":"$model","description":"","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":14,"name":"Sensor","description":"","icon":""},
            "family":{"id":1,"name":"HALOHUB","description":""}}}""")
        return "k36-$code"
    }

    @Test
    fun devicesConnectedListsItsSensorsAndOpensOne() {
        val (rv, voiceRegistration) = openVoice("k36-voice-sensors@example.com", "0044")
        val nexus = RestClients(RuntimeEnvironment.getApplication()).propertyRepository.propertyService
        for ((code, model, nickname) in listOf(Triple("042", "HSTMP1", "Fridge"), Triple("043", "HSPIR1", "Door motion"))) {
            val entity = PropertyCreateRegistrationEntity(sensorModel(code, model), "A1B2C3D4E$code", nickname, null, 0, 0, "", "", 0)
            val sensor = nexus.createRegistration(rv, entity).execute().body()!!.id
            nexus.addRegistrationAttachment(rv, voiceRegistration, sensor).execute()
        }
        voice.binding.devicesConnected.performClick()
        launcher.waitFor { launcher.texts().containsAll(listOf("Fridge", "Door motion")) }
        assertTrue("${launcher.screen}", launcher.screen is HubConnectedDevicesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Fridge", "Door motion")))
        launcher.openTile("Fridge")
        assertTrue("${launcher.screen}", launcher.screen is TempHumidityFragment)
        assertTrue(launcher.texts().toString(), "A1B2C3D4E042" in launcher.texts())
    }

    @Test
    fun firmwareDetailsShowTheVersionsTheDeviceReports() {
        launcher.voice.commands.replies["FVER[osbase][rev]"] = "FVER[osbase][rev]=5.1.2"
        launcher.voice.commands.replies["FVER[alexa][rev]"] = "FVER[alexa][rev]=2.7.0"
        openVoice("m36-voice-firmware@example.com", "0046")
        launcher.waitFor { voice.binding.versionPanel.versionText.text.toString() == "5.1.2" }
        assertEquals("5.1.2", voice.binding.versionPanel.versionText.text.toString())
        // The status rows read as the hub page's until the voice is on Wi-Fi
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Cellular data", "Active", "Wi-Fi", "Connect to Wi-Fi", "Cloud services", "Not connected")))
        launcher.click(voice.requireView(), "Firmware details")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceFirmwareDetailsFragment)
        launcher.waitFor { "2.7.0" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Firmware details", "5.1.2", "2.7.0")))
    }

    @Test
    fun updateAsksTheDeviceAndShowsItsDownload() {
        launcher.voice.commands.replies["FVER[osbase][rev]"] = "FVER[osbase][rev]=5.1.2"
        launcher.voice.commands.replies["HMSEVENT=EUPDATE_REQUEST_DO_UPDATE"] = "UPDATE_STATE=DOWNLOAD 80"
        openVoice("m36-voice-ota@example.com", "0047")
        // Once the device tells its version, the page offers to check for an update
        launcher.waitFor { voice.binding.updateAvailableText.text.toString() == "Check for updates" }
        voice.binding.update.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceOTAFragment)
        val ota = UpdateProgressBinding.bind(launcher.screen!!.requireView())
        launcher.waitFor { ota.connectedDownloadingLayout.visibility == View.VISIBLE && ota.downloadProgressIndicator.progress == 10 }
        assertTrue(launcher.voice.commands.received.toString(), "HMSEVENT=EUPDATE_REQUEST_DO_UPDATE" in launcher.voice.commands.received)
        assertEquals(View.VISIBLE, ota.connectedDownloadingLayout.visibility)
        // 80 % of the download, the first of the update's eight stages
        assertEquals(10, ota.downloadProgressIndicator.progress)
    }

    @Test
    fun wifiJoinsTheChosenNetworkWithItsPassword() {
        openVoice("m36-voice-wifi@example.com", "0048")
        launcher.click(voice.requireView(), "Connect to Wi-Fi")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceConnectWifiFragment)
        val wifi = launcher.screen as HaloVoiceConnectWifiFragment
        wifi.viewBinding.scanButton.performClick()
        launcher.waitFor { launcher.texts().containsAll(listOf("Acme2ghzD29DFF", "Acme-Guest")) }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Acme2ghzD29DFF", "Acme-Guest")))
        wifi.viewBinding.networksList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceEnterWifiPasswordFragment)
        launcher.type(launcher.screen!!.requireView(), "Password", "s3cret-pass")
        launcher.click(launcher.screen!!.requireView(), "Save")
        launcher.settle(1000)
        val back = launcher.screen as HaloVoiceConnectWifiFragment
        launcher.waitFor { back.viewBinding.wifiStatusBinding.wifiStatusValueText.text.toString() == "Connected" }
        val network = ViewModelProvider(launcher.activity)[HaloVoiceDataConnectionViewModel::class.java].apConfiguration.value!!
        assertEquals("Acme-Guest" to "s3cret-pass", network.ssid to network.password)
        assertEquals("Acme-Guest", back.viewBinding.wifiStatusBinding.wifiSsidText.text.toString())
        assertEquals("Connected", back.viewBinding.wifiStatusBinding.wifiStatusValueText.text.toString())
        // The joined network's row opens its details
        launcher.click(back.requireView(), "Acme-Guest")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceNetworkDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Network details", "Acme-Guest", "Connected")))
        // Back on the voice's page, its rows tell the network it joined
        repeat(2) { launcher.activity.onBackPressedDispatcher.onBackPressed(); launcher.settle() }
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceDeviceFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Acme-Guest", "Connected", "Inactive")))
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** Home's overflow menu (the toolbar's "More options" icon), then its item [title], as a finger taps them. */
    private fun homeMenu(title: String) = com.pelrotix.halo.ui.property.PropertyTest.menu(launcher, title)

    /** Home's "+" menu, "Add device", "Search for device", the catalogue's maker "Halo", then its [device]. */
    private fun openFromSearch(device: String) {
        homeMenu("Add device")
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Search for device")
        launcher.settle()
        val search = launcher.screen as SearchForDevicesFragment
        search.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        launcher.settle(1000)
        val makers = search.childFragmentManager.fragments.filterIsInstance<ManufacturerDevicesFragment2>().single().viewBinding.rvDeviceManufacturers
        rows(makers).first { it.findViewById<TextView>(R.id.label).text == "Halo" }.performClick()
        launcher.settle()
        val devices = (launcher.screen as ManufacturerDevicesFragment).getBinding().devicesRecyclerView as RecyclerView
        rows(devices).firstOrNull { it.findViewById<TextView>(R.id.header).text == device }?.performClick() ?: error(launcher.texts().toString())
        launcher.settle()
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun pairsTheFobChosenFromTheVoicesBluetoothScan() {
        launcher.voice.nearby += listOf(Nearby("A1:B2:C3:D4:E5:F6", "HALOFOB-A1B2C3D4E5F6", -48), Nearby("0A:0B:0C:0D:0E:0F", "HALOFOB-0A0B0C0D0E0F", -71),
            Nearby("11:22:33:44:55:66", "Camp speaker", -60))
        launcher.rest.add("nexus", "devices", """{"id":"M36FOB","model_number":"M36FOB","name":"Key fob","description":"","registrable":true,"serialized":true,
            "manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},"type":{"id":14,"name":"Sensor","description":"","icon":""},
            "connectivity_modes":{"data":[{"id":2,"name":"Bluetooth","description":""}]},"family":{"id":40,"name":"HALOFOB","description":""}}""")
        launcher.rest.add("nexus", "devices/variants", """{"id":"m36-fob-v","sequence_number":1,"identifier":"HALOFOB01","description":"Key fob","device":{"id":"M36FOB",
            "model_number":"M36FOB","name":"Key fob","description":"","registrable":true,"serialized":true,"require_registration_details":false,"mutable":true,
            "removable":true,"type":{"id":14,"name":"Sensor","description":"","icon":""},"family":{"id":40,"name":"HALOFOB","description":""}}}""")
        launcher.rest.add("nexus", "qr-codes", """{"id":"m36-fob","identifier":"0A0B0C0D0E0F","variant":{"id":"m36-fob-v","identifier":"HALOFOB01","device":{"id":"M36FOB","name":"Key fob"}}}""")
        val (rv, _) = openVoice("m36-voice-fob@example.com", "0049")
        launcher.waitFor { voice.deviceViewModel.connectedVoice != null }
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        openFromSearch("Key fob")
        assertTrue("${launcher.screen}", launcher.screen is DeviceConnectAddFragment)
        val add = launcher.screen as DeviceConnectAddFragment
        // The voice scans; the two fobs it finds are listed by their hardware id, the speaker is not
        launcher.waitFor { add.viewBinding.rvFoundDevices.childCount == 2 }
        assertTrue(launcher.voice.commands.received.toString(), "BTSCAN" in launcher.voice.commands.received)
        val listed = rows(add.viewBinding.rvFoundDevices).map { it.findViewById<TextView>(R.id.tvDeviceName).text.toString() }
        assertEquals(listOf("A1B2C3D4E5F6", "0A0B0C0D0E0F"), listed)
        launcher.click(add.requireView(), "0A0B0C0D0E0F")
        // The voice is told to connect that fob's address; once its device list shows the fob connected, the fob is registered
        fun fob() = launcher.rest.store["nexus properties/$rv/registrations"].orEmpty().values.firstOrNull { it.get("identifier").asString == "0A0B0C0D0E0F" }
        launcher.waitFor(40000) { fob() != null }
        assertTrue(launcher.voice.commands.received.toString(), "BTCONNECT=0A:0B:0C:0D:0E:0F" in launcher.voice.commands.received)
        assertEquals("HALOFOB01", fob()!!.getAsJsonObject("variant").get("identifier").asString)
        assertEquals("0A0B0C0D0E0F", add.registerViewModel.deviceState.value!!.modelNumber)
        // The fob is attached to the voice it pairs with
        launcher.waitFor { fob()?.get("parent")?.isJsonObject == true }
        assertEquals("0049", fob()!!.getAsJsonObject("parent")?.get("identifier")?.asString)
        // Paired on the first try: no "Can't connect" over the search, and no Alexa-status error from the voice's page
        assertTrue(ShadowDialog.getShownDialogs().none { "Can't connect" in launcher.texts(it.window!!.decorView) })
        assertTrue(!ShadowToast.showedToast("Couldn't read the Alexa status. Try again."))
    }

    @Test
    fun addNetworkJoinsTheNamedNetworkWithItsSecurityAndPassword() {
        openVoice("m36-voice-addnet@example.com", "0050")
        voice.binding.dataConnection.wifiSection.root.performClick()
        launcher.settle()
        val wifi = launcher.screen as HaloVoiceConnectWifiFragment
        wifi.viewBinding.addNetworkView.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceAddNetworkFragment)
        val form = (launcher.screen as HaloVoiceAddNetworkFragment).viewBinding
        // The user types the name and the password under the headers the form shows
        launcher.type(launcher.screen!!.requireView(), "Network name", "Hidden Bay")
        launcher.type(launcher.screen!!.requireView(), "Password", "bay-pass-12")
        assertTrue(form.passwordInput.inputTransformationMethod is android.text.method.PasswordTransformationMethod) // typed masked
        form.securitySelect.getChildAt(0).performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.WPAWPA2Personal))
        launcher.click(launcher.screen!!.requireView(), "Save") // the form scrolls to its Save
        launcher.settle(1000)
        val back = launcher.screen as HaloVoiceConnectWifiFragment
        launcher.waitFor { back.viewBinding.wifiStatusBinding.wifiStatusValueText.text.toString() == "Connected" }
        val network = ViewModelProvider(launcher.activity)[HaloVoiceDataConnectionViewModel::class.java].apConfiguration.value!!
        assertEquals(Triple("Hidden Bay", "bay-pass-12", "WPA2Mixed"), Triple(network.ssid, network.password, network.security.toString()))
        assertEquals("Hidden Bay", back.viewBinding.wifiStatusBinding.wifiSsidText.text.toString())
    }
}
