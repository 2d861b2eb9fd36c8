/*
 * Sends a support ticket through the drawer's Support form and checks what the `rest` fake stores
 * and what the result screen shows. `pick` drives the dropdowns through Robolectric's latest popup
 * window, and `Launcher` types into fields and taps them by their text. The first test also checks
 * that a form with an empty field is refused, and the second returns two files from the system
 * picker. Those files come from `PhoneDocuments`, a content provider registered under a documents
 * authority. Tickets are found by a store key containing the account id, so that id must be read
 * after sign-in.
 */
package com.pelrotix.halo.ui.support

import android.widget.ListView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.views.RoundedSelectView
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A21: contact support from the drawer: a ticket with its type, component, summary, description and e-mail. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    /**
     * Each test instance gets its own `Launcher`.
     */
    private val launcher = Launcher()

    /**
     * Stops the host after each test.
     */
    @After
    fun stop() = launcher.stop()

    /** Opens [select]'s list and picks [value], as a tap on the row and then on the item does. */
    private fun pick(select: RoundedSelectView, value: String) {
        // The select's first child is the row whose tap opens the popup list.
        select.getChildAt(0).performClick()
        // The popup's content is either the `ListView` itself or a group whose first child is the
        // list. Both layouts are accepted.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // Takes the first item equal to `value` and throws if the list does not hold it.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == value }
        // Clicks the item with a view freshly built by the adapter, since the test does not read
        // the list's laid-out rows.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        // Gives the selection time to settle before the next field is set.
        launcher.settle(1000)
    }

    @Test
    fun ticketIsSent() {
        val email = "j11-support@example.com"
        // Request type 7 has components 71 and 72. The ticket must carry 7 and 71, the ids of the
        // chosen names.
        launcher.rest.add("nexus", "support/request-types", """{"id":"7","name":"Device problem","description":"A device does not work",
            "components":[{"id":"71","name":"Halo Hub"},{"id":"72","name":"App"}],"impacts":[{"id":"81","name":"High"}]}""")
        launcher.signIn(email)
        // The toolbar's home icon opens the drawer; "Support" there opens the form.
        val home = launcher.screen as HomeFragment
        com.pelrotix.halo.ui.property.PropertyTest.icon(home.binding.tbHome, "Menu")
        // The drawer slides in as the draw pass scrolls it (run here by hand: Robolectric draws nothing).
        val drawer = home.binding.dlHome
        // Each pass draws the whole root into a bitmap of its own size, and the loop stops once
        // the drawer reports itself open or 5000 ms pass.
        launcher.waitFor(5000) { drawer.rootView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(drawer.rootView.width, drawer.rootView.height, android.graphics.Bitmap.Config.ARGB_8888)))
            drawer.isDrawerOpen(home.binding.nvHomeNavDrawer) }
        launcher.click(home.binding.nvHomeNavDrawer, "Support")
        launcher.settle()
        val form = (launcher.screen as SupportFragment).viewBinding
        pick(form.rsvRequestType, "Device problem")
        pick(form.component, "Halo Hub")
        launcher.type(form.root, "Summary", "Hub offline")
        launcher.type(form.root, "Your email", email)
        // Without a description the form asks for every field and sends nothing.
        launcher.click(launcher.screen!!.requireView(), "Send")
        launcher.settle(1000)
        assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast())
        // Nothing is stored under this account's support requests after the refused send.
        assertTrue(launcher.rest.store.keys.none { it.contains("${launcher.rest.accounts[email]!!.id}/support/requests") })
        launcher.type(form.root, "Description", "The hub stopped reporting.")
        launcher.click(launcher.screen!!.requireView(), "Send")
        // Waits for both the stored ticket and the result screen, since either can arrive first.
        launcher.waitFor { launcher.rest.store.keys.any { it.contains("${launcher.rest.accounts[email]!!.id}/support/requests") } && launcher.screen is SupportResultFragment }
        // Exactly one store entry and one ticket in it are expected. `single` throws if a
        // duplicate was sent.
        val ticket = launcher.rest.store.entries.single { it.key.contains("${launcher.rest.accounts[email]!!.id}/support/requests") }.value.values.single()
        assertEquals(listOf("7", "71", "Hub offline", "The hub stopped reporting.", email),
            listOf("request_type_id", "components", "summary", "description", "email").map { ticket.get(it).asString })
        assertTrue("${launcher.screen}", launcher.screen is SupportResultFragment)
        // The result screen quotes the key stored with the ticket.
        assertTrue(launcher.texts().toString(), "Your request number is ${ticket.get("key").asString}." in launcher.texts())
    }
    /** The phone's documents, as the system picker hands them to an app: content URIs of a documents provider. */
    class PhoneDocuments : android.content.ContentProvider() {
        /**
         * Each URI maps to a cache file named by its last path segment, written once with known
         * text so the size and contents are stable.
         */
        private fun file(uri: android.net.Uri) = java.io.File(context!!.cacheDir, uri.lastPathSegment!!).also {
            if (!it.exists()) it.writeText("Contents of ${uri.lastPathSegment}")
        }
        /**
         * Returning true marks the provider as loaded.
         */
        override fun onCreate() = true
        /**
         * Returns one row with the display name and size, the columns an app reads to name an
         * attachment.
         */
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, file(uri).length())) }
        override fun getType(uri: android.net.Uri) = "text/plain"
        /**
         * Always opens the file read-only, whatever mode is asked for.
         */
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * The provider takes no writes: insert gives no URI, and delete and update change zero
         * rows.
         */
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun ticketIsSentWithTwoAttachments() {
        val email = "m48-support-files@example.com"
        val authority = "com.android.providers.downloads.documents"
        // The provider is registered under the authority used in the picked URIs, so the app's
        // reads of those URIs reach `PhoneDocuments`.
        org.robolectric.Robolectric.setupContentProvider(PhoneDocuments::class.java, authority)
        launcher.rest.add("nexus", "support/request-types", """{"id":"48","name":"App problem","description":"The app does not work",
            "components":[{"id":"481","name":"App"}],"impacts":[{"id":"81","name":"High"}]}""")
        launcher.signIn(email)
        val home = launcher.screen as HomeFragment
        // The `PropertyTest` helpers open the drawer and tap its Support item.
        com.pelrotix.halo.ui.property.PropertyTest.drawer(launcher)
        launcher.settle(500)
        com.pelrotix.halo.ui.property.PropertyTest.drawerItem(launcher, home.binding.nvHomeNavDrawer, "Support")
        launcher.settle()
        val support = launcher.screen as SupportFragment
        val form = support.viewBinding
        pick(form.rsvRequestType, "App problem")
        pick(form.component, "App")
        launcher.type(form.root, "Summary", "Screens freeze")
        launcher.type(form.root, "Description", "Logs attached.")
        launcher.type(form.root, "Your email", email)
        // Two files picked in the system picker come back together
        launcher.click(support.requireView(), "Add an attachment")
        // Tapping "Add an attachment" starts a chooser for a result, which the test answers
        // itself.
        val asked = shadowOf(launcher.activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_CHOOSER, asked.intent.action)
        val picked = listOf("log-1.txt", "log-2.txt").map { android.net.Uri.parse("content://$authority/document/$it") }
        val result = android.content.Intent().apply {
            // Both files come back in `clipData` with one item each, the way a multi-select pick
            // returns them.
            clipData = android.content.ClipData.newRawUri("", picked[0]).apply { addItem(android.content.ClipData.Item(picked[1])) }
        }
        // Delivers the result for the same intent the app asked with, so the app matches it to its
        // request.
        shadowOf(launcher.activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, result)
        // The counter shows two attachments of three.
        launcher.waitFor { "Attachments (2 of 3)" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Attachments (2 of 3)", "log-1.txt", "log-2.txt")))
        launcher.click(support.requireView(), "Send")
        launcher.waitFor { launcher.screen is SupportResultFragment }
        val ticket = launcher.rest.store.entries.single { it.key.contains("${launcher.rest.accounts[email]!!.id}/support/requests") }.value.values.single()
        // The stored ticket records the attachment count, read here as "2".
        assertEquals(listOf("48", "Screens freeze", "2"), listOf("request_type_id", "summary", "attachments").map { ticket.get(it).asString })
        assertTrue("${launcher.screen}", launcher.screen is SupportResultFragment)
        assertTrue(launcher.texts().toString(), "Your request number is ${ticket.get("key").asString}." in launcher.texts())
    }
}
