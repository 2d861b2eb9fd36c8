/*
 * Robolectric tests of the notification settings. Each test signs an account in through its
 * Launcher, reaches a screen through the update-notification link, drives it by its view bindings
 * or its Compose semantics actions, and then checks what the launcher's REST host stored under
 * launcher.rest.store. The channel tests call openChannels first, because it adds the phone number
 * and the is_notified attribute before the link opens. nodes, all and confirm walk the Compose
 * semantics trees inside the fragment's views, so Compose buttons and fields can be driven from a
 * plain view test.
 */
package com.pelrotix.halo.ui.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import api.dto.PropertyCreateRegistrationEntity
import app.di3.RestClients
import com.pelrotix.halo.R
import hosts.Launcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A16: the account's notification channels, the phone number for SMS alerts and the device alerts per RV. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    /**
     * JUnit creates a new instance for each test method, so every test works with its own
     * Launcher, and the stop() below runs on that one after the test.
     */
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** Signs [email] in with notifications on (the account's is_notified attribute) and opens the app by its update-notification link. */
    private fun openChannels(email: String, phone: String? = null): UpdateNotificationsFragment {
        launcher.signIn(email)
        // The number goes onto the stored user before the link opens, so the SMS flow finds it as
        // the account's number. With a null phone nothing is added.
        phone?.let { launcher.rest.accounts[email]!!.user.addProperty("phone_number", it) }
        // The attribute is added before open(), so it is already held when the screen loads.
        launcher.rest.add("identity", "users/custom-attributes", """{"key":"is_notified","value":"true"}""", email)
        launcher.open("https://deeplink.example/update-notification")
        launcher.settle()
        // The cast throws ClassCastException if the link landed on any other screen, which stops
        // the test at once.
        return launcher.screen as UpdateNotificationsFragment
    }

    /** The channels that the identity host holds for [email]. */
    private fun channels(email: String): Set<String> =
        launcher.rest.store["identity ~${launcher.rest.accounts[email]!!.id}/users/notification-preferences"].orEmpty().values.map { it.get("notification_type").asString }.toSet()

    /**
     * The tests read the stored channels right after a flip, so the settle here must let the
     * change reach the REST host.
     */
    private fun flip(switch: CompoundButton) { switch.performClick(); launcher.settle(2000) }

    /**
     * Gathers the semantics nodes below the fragment's view. A ViewRootForTest yields its whole
     * unmerged tree, any other ViewGroup recurses into its children, and a plain view adds
     * nothing.
     */
    private fun nodes(v: View = launcher.screen!!.requireView()): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Flattens in pre-order: the node, then each child's subtree in turn. For example, a root with
     * children A and B, where A has child C, gives [root, A, C, B].
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    private fun confirm() {
        // Takes the first clickable node whose subtree shows the exact text Confirm, so a button
        // whose label is a child Text node matches. first throws NoSuchElementException if no node
        // does.
        nodes().first { n -> SemanticsActions.OnClick in n.config && all(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Confirm" } == true } }
            .config[SemanticsActions.OnClick].action!!()
        // Lets the click's work finish before the caller reads the toast or the screen.
        launcher.settle()
    }

    @Test
    fun channelsTurnOnAndOff() {
        val email = "j08-channels@example.com"
        val screen = openChannels(email)
        // Turning email and push on stores one preference each, so the set holds exactly those
        // two. Turning email off again removes only its entry.
        flip(screen.binding.rowEmailNotifications.deviceAlertSwitch)
        flip(screen.binding.rowPushNotifications.deviceAlertSwitch)
        assertEquals(setOf("email", "push"), channels(email))
        flip(screen.binding.rowEmailNotifications.deviceAlertSwitch)
        assertEquals(setOf("push"), channels(email))
        // The switches must agree with the stored state: email off and push on.
        assertEquals(listOf(false, true), listOf(screen.binding.rowEmailNotifications, screen.binding.rowPushNotifications).map { it.deviceAlertSwitch.isChecked })
    }

    @Test
    fun smsAsksForTheAccountsOwnNumber() {
        val email = "j08-phone@example.com"
        // The account already holds a number, which the confirmation screen then offers as its
        // default.
        val screen = openChannels(email, phone = "+18005550100")
        // Turning SMS on leads to the phone confirmation screen.
        flip(screen.binding.rowSmsNotifications.deviceAlertSwitch)
        assertTrue("${launcher.screen}", launcher.screen is ConfirmPhoneNumberFragment)
        // The default number is refused before anything is sent.
        confirm()
        assertEquals("Please enter your own phone number.", ShadowToast.getTextOfLatestToast())
        // The first node that accepts SetText is the number field. The stored value checked below
        // is the same digits with a leading plus, so 12015550123 becomes +12015550123.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("12015550123"))
        launcher.settle(500)
        confirm()
        // Waits until the stored user's JSON text holds the new number, since the save finishes
        // after confirm() returns.
        launcher.waitFor { "+12015550123" in launcher.rest.accounts[email]!!.user.toString() }
        assertEquals("+12015550123", launcher.rest.accounts[email]!!.user.get("phone_number").asString)
        // Only sms is stored, because email and push were never turned on for this account.
        assertEquals(setOf("sms"), channels(email))
        assertTrue("${launcher.screen}", launcher.screen is UpdateNotificationsFragment)
    }

    @Test
    fun deviceAlertsTurnOffPerDevice() {
        val email = "j08-device-alerts@example.com"
        launcher.signIn(email)
        // A repository built on the Robolectric application adds the RV and its devices directly
        // rather than through the UI. runBlocking waits for its suspend calls, and the id returned
        // by uploadFile keys the stored alert settings below.
        val repo = RestClients(RuntimeEnvironment.getApplication()).propertyRepository
        val rv = runBlocking {
            repo.uploadFile(1, "Alerts RV", "{}", null).data!!.id.also { rv ->
                for ((variant, serial) in listOf("1" to "HUB-J08A", "2" to "CON-J08A"))
                    repo.fetchIdentity(rv, PropertyCreateRegistrationEntity(variant, serial, null, null, 0, 0, "2026-01-01", "", 0))
            }
        }
        // Opening the link and going back leaves the account settings on screen, as
        // WalletTest.openSettings does.
        launcher.open("https://deeplink.example/update-notification")
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(2000)
        launcher.click(launcher.screen!!.requireView(), "Device alerts")
        launcher.waitFor { launcher.texts().containsAll(listOf("Alerts RV", "Halo Hub", "ConnecT")) }
        val screen = launcher.screen as DeviceAlertSettingsFragment
        assertTrue(launcher.texts().containsAll(listOf("Alerts RV", "Halo Hub", "ConnecT")))
        val list = screen.binding.rvDeviceAlertSettings
        // Only rows that are currently laid out are children of the RecyclerView. Of these, the
        // row titled ConnecT is picked.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.tvTitle).text == "ConnecT" }
        row.findViewById<CompoundButton>(R.id.deviceAlertSwitch).performClick()
        // The switch change is stored under the nexus host, keyed by user id and RV id. The wait
        // ends as soon as any entry exists there.
        launcher.waitFor { launcher.rest.store["nexus users/${launcher.rest.accounts[email]!!.id}/properties/$rv/device-alert-settings"].orEmpty().isNotEmpty() }
        val uid = launcher.rest.accounts[email]!!.id
        val saved = launcher.rest.store["nexus users/$uid/properties/$rv/device-alert-settings"].orEmpty().values.map { it.get("alerted").asBoolean }
        // Only the changed device has a stored entry, with alerted false. Halo Hub has none and
        // still shows true in the adapter below.
        assertEquals(listOf(false), saved)
        // The adapter's list may update after the store does, so it is awaited separately.
        launcher.waitFor { screen.adapter.currentList.any { it.deviceName == "ConnecT" && !it.alerted } }
        val shown = screen.adapter.currentList.associate { it.deviceName to it.alerted }
        assertEquals(mapOf("Halo Hub" to true, "ConnecT" to false), shown)
    }

    @Test
    fun deviceAlertsOpenForAnAccountWithoutRvs() {
        launcher.signIn("j08-device-alerts-no-rv@example.com")
        launcher.open("https://deeplink.example/update-notification")
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(2000)
        launcher.click(launcher.screen!!.requireView(), "Device alerts")
        launcher.settle(2000)
        // Only the screen type is checked: an account with no RVs still reaches the device alerts
        // screen.
        assertTrue("${launcher.screen}", launcher.screen is DeviceAlertSettingsFragment)
    }
}
