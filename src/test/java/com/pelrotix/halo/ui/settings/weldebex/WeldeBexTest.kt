/*
 * Drives the data-plans screens through the `Launcher` test host: the account's hubs listed with
 * their plans, one hub's plan screen, the provider's plan picker and its checkout, and a plan's
 * usage details. Each test seeds the `rest` fake's treasury and nexus stores through `ownHub` and
 * `device`, signs in, opens settings through `WalletTest.openSettings` and then taps visible text.
 * The picker and checkout carry the tapped hub's serial and SIM iccid forward. A declined payment
 * is read back from the store key built from the account id.
 */
package com.pelrotix.halo.ui.settings.weldebex

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.wallet.WalletTest
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Data plans: the account's devices with their cellular plans, one device's plan, and on to the provider's plans. */
@RunWith(RobolectricTestRunner::class)
class WeldeBexTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own `Launcher` and its own
     * seeded stores.
     */
    private val launcher = Launcher()

    /**
     * Runs after each test, so no host outlives the test that started it.
     */
    @After
    fun stop() = launcher.stop()

    @Test
    fun devicesListTheirPlansAndAnExpiredPlanLeadsToTheProvidersPlans() {
        val email = "j10-data@example.com"
        launcher.signIn(email)
        // Two hubs with different SIMs, so the later assertions can show that the tapped hub's
        // iccid, not the other one's, is passed on.
        for ((serial, iccid) in listOf("HUB-7" to "8901", "HUB-8" to "8902")) ownHub(email, serial, iccid)
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Data plans")
        // Waits until the list shows both serials and the model name before checking which screen
        // is current.
        launcher.waitFor { launcher.texts().containsAll(listOf("HUB-7", "HUB-8", "Halo Hub")) }
        assertTrue("${launcher.screen}", launcher.screen is DataPlanDevicesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("HUB-7", "HUB-8", "Halo Hub")))

        // HUB-8 is chosen, so the picker below must carry 8902 and not HUB-7's 8901.
        launcher.click(launcher.screen!!.requireView(), "HUB-8")
        launcher.settle()
        val plans = launcher.screen as WeldeBexFragment
        // The slug comes from the plan type seeded by `ownHub`, where every record uses the slug
        // syleno.
        assertEquals("syleno", plans.planSlug)
        launcher.click(plans.requireView(), "Add data")
        launcher.settle()
        val picker = launcher.screen as SyleNoSelectPlanFragment
        assertEquals(listOf("syleno", "HUB-8", "8902"), listOf(picker.devicePlanSlug, picker.deviceIdentifier, picker.devicePlanIccid))
        // Plan names and prices come from the fake's "plans/types" store, which the Canada test
        // edits directly.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("5 GB", "10 GB", "\$50 / 30 days")))
    }

    @Test
    fun aPlanBoughtForADeviceIsSentWithItsIccidAndAnsweredUnpaid() {
        val email = "j10-syleno@example.com"
        launcher.signIn(email)
        // The account id is needed to build the store key under which the order is saved.
        val uid = launcher.rest.accounts[email]!!.id
        ownHub(email, "HUB-9", "8909")
        launcher.rest.add("treasury", "payments/profiles", WalletTest.CARD, email)
        // The address is renamed from a-1 to a-nm and moved to NM, so the NM tax rate applies and
        // the order can be traced to this address.
        launcher.rest.add("treasury", "payments/addresses", WalletTest.ADDRESS.replace("a-1", "a-nm").replace("Austin", "Santa Fe").replace("TX", "NM"), email)
        // The checkout's tax is looked up by state. For example, the $2.50 line expected below is
        // 0.05 of a $50 price.
        launcher.rest.add("treasury", "taxes/rates", """{"id": "NM", "rate": 0.05}""")
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Data plans")
        launcher.settle()
        launcher.click(launcher.screen!!.requireView(), "HUB-9")
        launcher.settle()
        launcher.click(launcher.screen!!.requireView(), "Add data")
        launcher.settle()
        // The tap is limited to the US list, so the "10 GB" row is found in that list.
        launcher.click(launcher.screen!!.requireView().findViewById(R.id.rvPlansUSOnly), "10 GB")
        launcher.click(launcher.screen!!.requireView(), "Continue")
        launcher.settle()

        val checkout = launcher.screen as SyleNoCheckoutFragment
        assertEquals(listOf("HUB-9", "8909", "10 GB"), listOf(checkout.device, checkout.iccid, checkout.binding.tvDataPlanName.text.toString()))
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Home | 1 Main St, Santa Fe, NM", "\$2.50", "Pay \$52.49")))
        launcher.click(checkout.requireView(), "Pay \$52.49")
        // The payment is declined: the test waits for both the stored declined order and the toast
        // before reading the order.
        launcher.waitFor { launcher.rest.store["treasury ~$uid/shop/orders/declined"].orEmpty().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "The payment was not completed." }
        val order = launcher.rest.store["treasury ~$uid/shop/orders/declined"]!!.values.single()
        // The order's only plan entry holds the device serial and the SIM iccid taken from
        // checkout.
        assertEquals("""[{"id":22,"device":"HUB-9","iccid":"8909"}]""", order.get("plans").toString())
        assertEquals(listOf("a-nm", "4242"), listOf(order.get("address_id").asString, order.get("payment_profile_id").asString))
        assertEquals("The payment was not completed.", ShadowToast.getTextOfLatestToast())
        // After a decline the app stays on checkout and does not move on.
        assertTrue("${launcher.screen}", launcher.screen is SyleNoCheckoutFragment)
    }

    @Test
    fun aPlansDetailsShowItsUsage() {
        val email = "m48-plan-usage@example.com"
        launcher.signIn(email)
        val uid = launcher.rest.accounts[email]!!.id
        // A plan that can still be bought, so the device lists it
        val device = device("HUB-48", "8948").replace("\"purchasable\": false", "\"purchasable\": true")
        launcher.rest.add("treasury", "users/$uid/devices", """{"id": "HUB-48", "owner": true, "device": $device}""")
        launcher.rest.add("treasury", "devices", device, email)
        // The plan record is keyed by its iccid under the hub's plans, with the same trial plan
        // the device lists.
        launcher.rest.add("treasury", "devices/HUB-48/plans", """{"id": "8948", "iccid": "8948", "auto_renew": false, "expires_at": "2026-01-01T00:00:00Z",
            "plan": {"id": 9, "name": "Trial", "included_usage": 1, "description": "Trial data", "amount": 0, "identifier": "syleno-trial",
            "model_number": "SYL-T", "purchasable": true, "type": {"name": "SyleNo", "slug": "syleno", "description": "SyleNo data"}}}""")
        launcher.rest.add("nexus", "qr-codes", """{"id": "q-HUB-48", "identifier": "HUB-48", "variant": {"id": "1", "identifier": "HALOHUB", "device": {"id": "1", "name": "Halo Hub"}}}""")
        // data_remaining 512.0 is what the details screen shows as "512.0 MB left". `ownHub` seeds
        // 0.0 instead.
        launcher.rest.add("treasury", "util/iccids", """{"iccid": "8948", "plan_type": {"name": "syleno", "slug": "syleno", "description": "SyleNo data"},
            "plan_details": {"rate_plan": "trial", "sim_activated": true, "month_to_date_usage": 0.5, "data_remaining": 512.0}}""", email)
        // Opens data plans through the settings binding rather than by text.
        WalletTest.openSettings(launcher).binding.tvWeldeBex.performClick()
        launcher.settle()
        launcher.click(launcher.screen!!.requireView(), "HUB-48")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is WeldeBexFragment)
        // The plan row loads after the screen opens, so the test waits for "Trial" before tapping
        // it.
        launcher.waitFor { launcher.find(launcher.screen!!.requireView(), "Trial") != null }
        launcher.click(launcher.screen!!.requireView(), "Trial")
        launcher.waitFor { "512.0 MB left" in launcher.texts() }
        assertTrue("${launcher.screen}", launcher.screen is DataPlanDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Trial", "512.0 MB left")))
    }

    /** The provider's plans are listed by where they cover: a plan for Canada alone goes to the Canada list, not with the US plans. */
    @Test
    fun aCanadaPlanIsListedApartFromTheUsPlans() {
        val email = "i98-plan-countries@example.com"
        launcher.signIn(email)
        ownHub(email, "HUB-6", "8906")
        // The plans array is taken from the live store, so the edits below change what the picker
        // loads.
        val plans = launcher.rest.store["treasury plans/types"]!!.values.single { it.get("slug").asString == "syleno" }.getAsJsonObject("plans").getAsJsonArray("data")
        // The new plan is a deep copy of the first plan, so that plan and its US country entry
        // stay unchanged.
        plans.add(plans[0].asJsonObject.deepCopy().apply {
            addProperty("id", 23)
            addProperty("name", "3 GB Canada")
            // Only the first country entry of the copy is rewritten to Canada, which puts the plan
            // in the Canada list.
            getAsJsonObject("countries").getAsJsonArray("data")[0].asJsonObject.apply { addProperty("id", 2); addProperty("name", "Canada"); addProperty("acronym", "CA") }
        })
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Data plans")
        launcher.settle()
        launcher.click(launcher.screen!!.requireView(), "HUB-6")
        launcher.settle()
        launcher.click(launcher.screen!!.requireView(), "Add data")
        launcher.waitFor { "3 GB Canada" in launcher.texts() }

        val view = (launcher.screen as SyleNoSelectPlanFragment).requireView()
        // Only rows that are shown are counted, so rows the list holds but does not display are
        // left out.
        fun names(list: RecyclerView) = (0 until list.childCount).filter { list.getChildAt(it).isShown }
            .map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvDataPlanName).text.toString() }
        assertEquals(listOf("3 GB Canada"), names(view.findViewById(R.id.rvPlansCanada)))
        // The two US plans stay in the US list and the Canada plan is absent from it.
        assertEquals(listOf("5 GB", "10 GB"), names(view.findViewById(R.id.rvPlansUSOnly)))
    }

    /** A device as treasury keeps it, with one trial plan on [iccid] that can no longer be bought. */
    /** [email] owns the hub [serial], a Halo Hub whose SIM [iccid] is on the provider's trial plan with no data left. */
    private fun ownHub(email: String, serial: String, iccid: String) {
        // Links the hub to the account as owner, keyed by the account id looked up from the
        // e-mail.
        launcher.rest.add("treasury", "users/${launcher.rest.accounts[email]!!.id}/devices", """{"id": "$serial", "owner": true, "device": ${device(serial, iccid)}}""")
        launcher.rest.add("treasury", "devices", device(serial, iccid), email)
        // The QR-code variant maps the serial to the hub model whose name the device list shows.
        launcher.rest.add("nexus", "qr-codes", """{"id": "q-$serial", "identifier": "$serial", "variant": {"id": "1", "identifier": "HALOHUB", "device": {"id": "1", "name": "Halo Hub"}}}""")
        // The SIM record ties the iccid to the syleno plan type. The `rest.add` overload that
        // takes an email scopes the record to that account.
        launcher.rest.add("treasury", "util/iccids", """{"iccid": "$iccid", "plan_type": {"name": "syleno", "slug": "syleno", "description": "SyleNo data"},
            "plan_details": {"rate_plan": "trial", "sim_activated": true, "month_to_date_usage": 0.5, "data_remaining": 0.0}}""", email)
    }

    /**
     * Builds the device JSON with one trial plan on the iccid. The "purchasable": false text here
     * is what the usage test swaps by string replace.
     */
    private fun device(serial: String, iccid: String) = """{"identifier": "$serial", "device_plans": {"data": [{"iccid": "$iccid", "auto_renew": false,
        "expires_at": "2026-01-01T00:00:00Z", "created_at": "2025-12-01T00:00:00Z", "updated_at": "2025-12-01T00:00:00Z",
        "plan": {"id": 9, "name": "Trial", "included_usage": 1, "description": "Trial data", "amount": 0, "identifier": "syleno-trial",
        "model_number": "SYL-T", "purchasable": false, "type": {"name": "SyleNo", "slug": "syleno", "description": "SyleNo data"}}}]}}"""
}
