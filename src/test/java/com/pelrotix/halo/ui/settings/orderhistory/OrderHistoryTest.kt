/*
 * Robolectric tests of the order history. Orders are seeded in the treasury host under shop/orders
 * as JSON built by order(), and the screen is reached from the account settings. The tests check
 * the shown texts, their order and the date headers, then open one order and follow its Share to
 * the chooser intent and the shared file. order() embeds WalletTest's CARD and ADDRESS, so the
 * details show that card and that address.
 */
package com.pelrotix.halo.ui.settings.orderhistory

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.wallet.WalletTest
import hosts.Launcher
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Order history: the account's orders from treasury, newest first, and one order's details, whose invoice is shared. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun ordersListNewestFirstAndOneOpensWithItsPaymentAndAddressAndSharesItsInvoice() {
        val email = "j10-orders@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "shop/orders", order("INV-1001", 29.99, "2026-03-02T10:00:00Z", "Data 5 GB"), email)
        launcher.rest.add("treasury", "shop/orders", order("INV-1002", 49.99, "2026-04-10T10:00:00Z", "Data 10 GB"), email)
        // The same day number a month earlier: a day of its own, under its own date
        launcher.rest.add("treasury", "shop/orders", order("INV-1003", 9.99, "2026-03-10T10:00:00Z", "Data 1 GB"), email)
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Order history")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is OrderHistoryFragment)
        val texts = launcher.texts()
        // Each plan shows with its model number in parentheses, built by order() from the plan
        // name's digits. For example, Data 10 GB gives SYL-10.
        assertTrue(texts.toString(), texts.containsAll(listOf("Data 10 GB (SYL-10)", "Invoice INV-1002", "\$49.99", "Data 5 GB (SYL-5)", "Invoice INV-1001")))
        // Newest first: INV-1002 of April comes before INV-1001 of March.
        assertTrue(texts.toString(), texts.indexOf("Invoice INV-1002") < texts.indexOf("Invoice INV-1001"))
        // Headers use the MMMM, dd form. INV-1002 and INV-1003 share the day number 10 but fall
        // under their own months.
        assertTrue(texts.toString(), texts.containsAll(listOf("April, 10", "March, 10", "March, 02")))

        val list = launcher.screen!!.requireView().findViewById<RecyclerView>(R.id.rvOrders)
        // The click is limited to the orders list, so the invoice text is matched only within its
        // rows.
        launcher.click(list, "Invoice INV-1001")
        launcher.waitFor { "Home: 1 Main St Austin, TX" in launcher.texts() }
        assertTrue("${launcher.screen}", launcher.screen is OrderDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Invoice INV-1001", "Total \$29.99",
            "Travel card: Visa ending in 4242", "Home: 1 Main St Austin, TX")))

        launcher.click(launcher.screen!!.requireView(), "Share")
        // Share starts a chooser that wraps the send intent. The wait ends once that chooser is
        // the next started activity.
        launcher.waitFor { shadowOf(launcher.activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val chooser = shadowOf(launcher.activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val invoice = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(listOf(Intent.ACTION_SEND, "application/pdf", "com.pelrotix.halo.fileprovider"), listOf(share.action, share.type, invoice.authority))
        // The shared file, read back through its content URI, holds the order's JSON with its
        // invoice_number.
        val text = launcher.activity.contentResolver.openInputStream(invoice)!!.reader().readText()
        assertTrue(text, text.contains("\"invoice_number\":\"INV-1001\""))
    }

    @Test
    fun anOrderOfThisDayLastYearShowsItsDateNotToday() {
        val email = "j10-orders-last-year@example.com"
        launcher.signIn(email)
        // Exactly one year before now, so the day and month match today's but the year does not.
        val lastYear = DateTime().minusYears(1)
        launcher.rest.add("treasury", "shop/orders", order("INV-0901", 19.99, lastYear.toString(), "Data 5 GB"), email)
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Order history")
        launcher.settle()
        val texts = launcher.texts()
        // Joda's pattern MMMM, dd gives the expected header, for example March, 02. Today must not
        // appear even though the day and month are today's.
        assertTrue(texts.toString(), "Invoice INV-0901" in texts && lastYear.toString("MMMM, dd") in texts && "Today" !in texts)
    }

    /**
     * plan.filter keeps only the digits of the plan name, so Data 5 GB gives syl-5 and SYL-5. The
     * plan id 5 and included_usage 5 are the same for every order.
     */
    private fun order(invoice: String, total: Double, at: String, plan: String) = """{"invoice_number": "$invoice", "transaction_id": "t-$invoice",
        "total_charged": $total, "origin": "app", "processing": false, "processed": true, "created_at": "$at", "updated_at": "$at",
        "plans": {"data": [{"id": 5, "name": "$plan", "included_usage": 5, "description": "Cellular data", "amount": $total,
            "identifier": "syl-${plan.filter { it.isDigit() }}", "model_number": "SYL-${plan.filter { it.isDigit() }}", "purchasable": true}]},
        "payment_profile": ${WalletTest.CARD},
        "address": ${WalletTest.ADDRESS}}"""
}
