/*
 * Robolectric tests that drive an RV's settings screen through one Launcher and check both what
 * the screen shows and what the fake REST store holds. Every test first calls settings(), which
 * signs an account in, seeds its membership, starts the app, adds RVs through PropertyTest's
 * helpers and taps home's weather card. The test then taps views, toolbar icons, dialogs and
 * Compose semantics nodes. Most actions are followed by launcher.settle, so the work they queue
 * has run before the next read. Results are read back from launcher.rest.store collections such as
 * "nexus properties/<id>/users" and "nexus avatars".
 */
package com.pelrotix.halo.ui.property

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.appcompat.app.AlertDialog
import app.home3.DashboardFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.home.MembershipCheckTest
import com.pelrotix.halo.ui.people.AddPeopleFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/** An RV's settings, which home's weather card opens for a member whose RV has no GPS source: rename, the RV list, a member's access. */
@RunWith(RobolectricTestRunner::class)
class PropertySettingsTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own Launcher,
     * with its accounts, REST store and current screen.
     */
    private val launcher = Launcher()

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun stop() = launcher.stop()

    /** From home's menu, invites [guest] to the RV, answers the dialog that follows with its negative button and goes back. */
    private fun invite(guest: String) {
        // The "Add people" entry is reached through home's overflow popup, as a user would tap it.
        PropertyTest.menu(launcher, "Add people")
        val people = launcher.screen as AddPeopleFragment
        // The address is typed with a trailing space, and the 500 ms settle runs before the send
        // icon is tapped.
        people.binding.etContacts.setText("$guest ")
        launcher.settle(500)
        PropertyTest.icon(people.binding.tbPeople, "Send invites")
        launcher.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The back press returns to home, which settings() casts the screen to once onHome
        // returns.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
    }

    /** Signs [email] in as a member, adds the RVs [names] on home, runs [onHome] there and opens the selected RV's settings from the weather card. */
    private fun settings(email: String, vararg names: String, onHome: () -> Unit = {}): PropertySettingsFragment {
        // The account must be signed in before start(), so that the app's first launch runs as
        // this account.
        launcher.signIn(email)
        // The subscription record is seeded under treasury's payments/subscriptions for this email
        // before start(), so home's first load already sees a membership.
        launcher.rest.add("treasury", "payments/subscriptions", MembershipCheckTest.MEMBERSHIP, email)
        launcher.start()
        // The RVs are added in the order given. The settings that open belong to the last one, as
        // rvListOpensEachRv checks with "River Van".
        names.forEach { PropertyTest.addRv(launcher, it) }
        onHome()
        val home = launcher.screen as HomeFragment
        // The message is home's whole text list, so a failure shows what home shows instead of the
        // weather-card prompt.
        assertTrue(launcher.texts().toString(), "Choose a GPS source for this RV to see its weather. Tap to open its settings." in launcher.texts())
        launcher.click(home.requireView(), "Choose a GPS source for this RV to see its weather. Tap to open its settings.")
        launcher.settle()
        // The cast throws ClassCastException if the tap led anywhere other than the RV's settings.
        return launcher.screen as PropertySettingsFragment
    }

    /** The screen's Compose nodes that take a click, in drawing order. */
    private fun clickables(v: View = launcher.screen!!.requireView()): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode).filter { SemanticsActions.OnClick in it.config }
        is ViewGroup -> (0 until v.childCount).flatMap { clickables(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * This is a depth-first, parent-first walk, so clickables() returns nodes in tree pre-order,
     * and an index such as [2] depends on that order.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    /**
     * The node's OnClick lambda is called directly; the !! throws if the action carries no lambda.
     * The default 1000 ms settle lets the click's recomposition or navigation finish.
     */
    private fun click(node: SemanticsNode, millis: Long = 1000) { node.config[SemanticsActions.OnClick].action!!(); launcher.settle(millis) }

    /**
     * Choosing a bundled avatar and saving the RV uploads that avatar's SVG bytes, base64-encoded,
     * under the RV's id in "nexus avatars".
     */
    @Test
    fun chosenAvatarIsUploadedForTheRv() {
        val email = "k35-avatar@example.com"
        settings(email, "Avatar Van")
        // The avatar's edit badge, the settings screen's first clickable node.
        click(clickables().first())
        assertTrue("${launcher.screen}", launcher.screen is EditPropertyAvatarFragment)
        // The bundled avatars come first: the first is chosen, then the third.
        click(clickables()[0])
        // clickables() is read again after each click, so this index refers to the recomposed
        // screen. The last choice is the one expected to be uploaded (Avatar_ClsB.svg).
        click(clickables()[2])
        // The screen's bar names it, and its arrow leads back
        assertTrue(launcher.texts().toString(), "Edit RV picture" in launcher.texts())
        // The back node is found as the node whose subtree holds a ContentDescription exactly
        // equal to ["Back"]. getOrElse gives nodes without a description an empty list, so those
        // never match.
        click(clickables().first { n -> all(n).any { it.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { emptyList() } == listOf("Back") } })
        launcher.click((launcher.screen as PropertySettingsFragment).binding.tbSettings, "Save")
        launcher.waitFor { ShadowToast.getTextOfLatestToast() == "RV settings saved" }
        assertEquals("RV settings saved", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        // single() fails unless the account belongs to exactly one RV.
        val rv = PropertyTest.properties(launcher.rest, email).single().get("id").asString
        // The avatar is stored under the RV's id with its bytes in a base64 "data" field. The !!
        // fails the test if no avatar was stored for this RV.
        val sent = java.util.Base64.getDecoder().decode(launcher.rest.store["nexus avatars"]!![rv]!!.get("data").asString)
        // Both sides are compared as Strings built from the bytes, so any difference in the
        // uploaded SVG fails the test.
        assertEquals(String(launcher.activity.assets.open("Avatar_ClsB.svg").readBytes()), String(sent))
    }

    /** A photo picked from the phone's albums on the avatar screen is what the RV's save uploads, not a bundled avatar. */
    @Test
    fun pickedPhotoIsUploadedForTheRv() {
        // This registers AccountSettingsTest.PhonePhotos as the provider for the "media"
        // authority, so MediaStore queries made by the avatar screen reach it.
        org.robolectric.Robolectric.setupContentProvider(com.pelrotix.halo.ui.settings.AccountSettingsTest.PhonePhotos::class.java, "media")
        // The read permission is granted in advance, so the avatar screen can list the albums.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val email = "h2-avatar-photo@example.com"
        settings(email, "Photo Van")
        click(clickables().first())
        assertTrue("${launcher.screen}", launcher.screen is EditPropertyAvatarFragment)
        // The test waits until the "Beach" album is listed before looking for its node.
        launcher.waitFor { "Beach" in launcher.texts() }
        // The album opens the phone's gallery, which answers with the photo the user picks.
        click(clickables().first { n -> all(n).any { t -> t.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() }.any { it.text == "Beach" } } })
        val shadow = shadowOf(launcher.activity)
        // Started activities are pulled until one carries ACTION_PICK.
        // nextStartedActivityForResult returns null when none are left, which ends the sequence,
        // and then first() throws.
        val gallery = generateSequence { shadow.nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_PICK }.intent
        // The picker answers RESULT_OK with the content URI for image id 2 under MediaStore's
        // external images.
        shadow.receiveResult(gallery, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)))
        launcher.settle(1000)
        click(clickables().first { n -> all(n).any { it.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { emptyList() } == listOf("Back") } })
        launcher.click((launcher.screen as PropertySettingsFragment).binding.tbSettings, "Save")
        launcher.waitFor { ShadowToast.getTextOfLatestToast() == "RV settings saved" }
        assertEquals("RV settings saved", ShadowToast.getTextOfLatestToast())
        val rv = PropertyTest.properties(launcher.rest, email).single().get("id").asString
        val sent = java.util.Base64.getDecoder().decode(launcher.rest.store["nexus avatars"]!![rv]!!.get("data").asString)
        // ImageIO.read returns null when no reader can decode the bytes. In that case the
        // assertion message shows the first 60 characters of the upload as text.
        val image = javax.imageio.ImageIO.read(sent.inputStream())
        assertTrue(String(sent).take(60), image != null)
        // The alpha byte is masked off with 0xFFFFFF, so only the centre pixel's RGB value is
        // compared.
        assertEquals(0x20C040, image.getRGB(image.width / 2, image.height / 2) and 0xFFFFFF)
    }

    /**
     * The name and the details are saved together by one Save: the nexus gets "nickname" and
     * "details", and home shows the new name.
     */
    @Test
    fun renameRv() {
        val email = "j03-rename-rv@example.com"
        val settings = settings(email, "Old Rover")
        launcher.type(settings.requireView(), "RV name", "New Rover")
        launcher.type(settings.requireView(), "Details", "Sleeps four")
        launcher.click(settings.binding.tbSettings, "Save")
        launcher.waitFor { ShadowToast.getTextOfLatestToast() == "RV settings saved" }
        assertEquals("RV settings saved", ShadowToast.getTextOfLatestToast())
        val rv = PropertyTest.properties(launcher.rest, email).single()
        // The two fields are compared as one Pair, so a failure shows both values at once.
        assertEquals("New Rover" to "Sleeps four", rv.get("nickname").asString to rv.get("details").asString)
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        assertTrue(launcher.texts().toString(), "New Rover" in launcher.texts())
    }

    /**
     * Removal needs two positive confirmations. The selected RV is "Gone Van", the last one added,
     * so only "Keep Van" remains.
     */
    @Test
    fun removeRvAfterTwoConfirmations() {
        val email = "j03-remove-rv@example.com"
        val settings = settings(email, "Keep Van", "Gone Van")
        launcher.click(settings.requireView(), "Remove this RV")
        // Each pass reads the latest dialog, so the second title checks the dialog that the first
        // dialog's positive button opened.
        for (title in listOf("Remove Gone Van?", "Remove Gone Van for good?")) {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // If the title view is missing, ?.text.toString() yields "null", which fails the
            // comparison.
            assertEquals(title, dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            launcher.settle(500)
        }
        launcher.waitFor { ShadowToast.getTextOfLatestToast() == "RV removed" }
        assertEquals("RV removed", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Keep Van"), PropertyTest.properties(launcher.rest, email).map { it.get("nickname").asString })
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    /**
     * The settings' Back icon opens the RV list. Each row opens that RV's settings, and the list's
     * own Back returns to the settings it was opened from.
     */
    @Test
    fun rvListOpensEachRv() {
        val settings = settings("j03-rv-list@example.com", "Dune Camper", "River Van")
        // The selected RV is the last one added.
        assertEquals("River Van", settings.binding.rivPropertyName.inputValue)
        PropertyTest.icon(settings.binding.tbSettings, "Back")
        // The wait ends on the three rows alone; the full text list, with the "My RVs" title
        // first, is asserted next.
        launcher.waitFor { launcher.texts() == listOf("Dune Camper", "River Van", "Add an RV") }
        val list = launcher.screen as PropertyListFragment
        assertEquals(listOf("My RVs", "Dune Camper", "River Van", "Add an RV"), launcher.texts())
        launcher.click(list.binding.rvProperties, "Dune Camper")
        launcher.settle()
        val dune = launcher.screen as PropertySettingsFragment
        assertEquals("Dune Camper", dune.binding.rivPropertyName.inputValue)
        // Back on the list, its arrow leads up to the settings it was opened from
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        PropertyTest.icon(list.binding.tbProperties, "Back")
        launcher.settle()
        // The list's arrow leads to River Van's settings, where the list was opened from, not to
        // Dune Camper's.
        assertEquals("River Van", (launcher.screen as PropertySettingsFragment).binding.rivPropertyName.inputValue)
    }

    /** The owner opens the RV list with the back arrow and comes back with Back: the screen is still the owner's, and nexus keeps the members. */
    @Test
    fun ownerBackFromTheRvListStillSeesRemove() {
        val email = "h62-owner-back@example.com"
        val settings = settings(email, "Owner Van")
        PropertyTest.icon(settings.binding.tbSettings, "Back")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is PropertyListFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        // The owner must see Remove and never Leave after coming back from the list.
        assertTrue(launcher.texts().toString(), "Remove this RV" in launcher.texts() && "Leave this RV" !in launcher.texts())
        launcher.click(launcher.screen!!.requireView(), "Remove this RV")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Remove Owner Van?", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        // The negative button cancels at the first confirmation, so the RV stays and single()
        // below holds.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        launcher.settle(500)
        val rv = PropertyTest.properties(launcher.rest, email).single().get("id").asString
        // The RV's users collection must hold only the owner's id.
        assertEquals(setOf(launcher.rest.accounts[email]!!.id), launcher.rest.store["nexus properties/$rv/users"]!!.keys)
    }

    /** A long press lifts an RV's row and the finger carries it below the next one; the nexus keeps the order, and the list shows it after the app starts again. */
    @Test
    fun rvIsDraggedBelowTheNextInTheList() {
        val email = "h54-rv-drag@example.com"
        val settings = settings(email, "Dune Camper", "River Van")
        PropertyTest.icon(settings.binding.tbSettings, "Back")
        launcher.settle()
        // rows() re-reads the current screen on every call, so it follows the fragment that is
        // showing after a drag or a restart.
        fun rows() = PropertyTest.rows(launcher, (launcher.screen as PropertyListFragment).binding.rvProperties)
        assertEquals(listOf("Dune Camper", "River Van"), rows())
        PropertyTest.dragFirstBelowSecond(launcher, (launcher.screen as PropertyListFragment).binding.rvProperties)
        assertEquals(listOf("River Van", "Dune Camper"), rows())
        assertTrue("${launcher.screen}", launcher.screen is PropertyListFragment)
        val uid = launcher.rest.accounts[email]!!.id
        // Each RV's nickname is mapped to this user's display_order. takeUnless turns a JSON null
        // into a Kotlin null, so an RV with no stored order maps to null.
        fun order() = PropertyTest.properties(launcher.rest, email).associate { rv ->
            rv.get("nickname").asString to launcher.rest.store["nexus properties/${rv.get("id").asString}/users"]!![uid]!!.get("display_order")?.takeUnless { it.isJsonNull }?.asFloat }
        // After the drag, River Van must have order 1 and Dune Camper order 2.
        launcher.waitFor { order() == mapOf("River Van" to 1f, "Dune Camper" to 2f) }
        assertEquals(mapOf("River Van" to 1f, "Dune Camper" to 2f), order())
        // The app starts again: the list, opened as before, comes in the new order.
        launcher.start()
        launcher.click(launcher.screen!!.requireView(), "Choose a GPS source for this RV to see its weather. Tap to open its settings.")
        launcher.settle()
        PropertyTest.icon((launcher.screen as PropertySettingsFragment).binding.tbSettings, "Back")
        launcher.settle()
        assertEquals(listOf("River Van", "Dune Camper"), rows())
    }

    @Test
    fun wallpaperIsKeptForTheRv() {
        val settings = settings("j03-wallpaper@example.com", "Pine Camper")
        // The expected resource id is read from the view model's third default wallpaper, which
        // the loop below sets.
        val chosen = settings.wallpaperViewModel.createDefaultWallpapers()[2].resourceId
        launcher.click(settings.requireView(), "Choose a photo")
        launcher.settle(1000)
        // The first wallpaper is previewed and cancelled, the third is set.
        for ((position, button) in listOf(0 to "Cancel", 2 to "Set")) {
            (launcher.screen as PropertyWallpaperFragment).viewBinding.wallpapersList.getChildAt(position).performClick()
            // Each wallpaper tap opens a WallpaperPreviewFragment, and the screen is cast anew for
            // each pass.
            launcher.settle(1000)
            launcher.click((launcher.screen as WallpaperPreviewFragment).requireView(), button)
            launcher.settle(1000)
        }
        val back = launcher.screen as PropertySettingsFragment
        // Only the wallpaper that was Set is shown; the Cancel on the first one left no trace.
        assertEquals(chosen, shadowOf(back.binding.wallpaperImage.drawable).createdFromResId)
        launcher.click(back.binding.tbSettings, "Save")
        launcher.waitFor { launcher.screen is HomeFragment }
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
        // Opened again, the settings read the RV's wallpaper back from the phone's store.
        launcher.waitFor { launcher.find(launcher.screen!!.requireView(), "Choose a GPS source for this RV to see its weather. Tap to open its settings.") != null }
        launcher.click(launcher.screen!!.requireView(), "Choose a GPS source for this RV to see its weather. Tap to open its settings.")
        launcher.settle()
        val again = launcher.screen as PropertySettingsFragment
        assertEquals(chosen, shadowOf(again.binding.wallpaperImage.drawable).createdFromResId)
    }

    /**
     * The host gives the invited guest owner access with an end date. An end before the start is
     * refused, and a later end is stored as expires_at.
     */
    @Test
    fun memberGetsTimeLimitedOwnerAccess() {
        val guest = "j03-member-guest@example.com"
        // This gives the guest an account in launcher.rest.accounts, which the access lookup at
        // the end reads; settings() then signs the host in.
        launcher.signIn(guest)
        val settings = settings("j03-member-host@example.com", "Shared Coach") { invite(guest) }
        // The host's row shows "Owner" and the invited guest's row shows "Invitation pending".
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Owner", "Invitation pending")))
        // Child 1 is the second row, the guest's, after the owner's.
        settings.binding.rvPeople.getChildAt(1).performClick()
        launcher.settle()
        val member = launcher.screen as PropertyMemberFragment
        // Turning owner access on opens a confirmation dialog, which the positive button accepts.
        member.viewBinding.ownerSwitch.performClick()
        launcher.settle(500)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        member.viewBinding.invitationTimeSwitch.performClick()
        // An end before the start is refused with a message; a later end is saved.
        for ((date, message) in listOf(Triple(2020, 0, 5) to "The access end is earlier than its start", Triple(2030, 6, 20) to "Member access saved")) {
            member.viewBinding.tvEndDate.performClick()
            launcher.settle(500)
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePicker months are zero-based: (2020, 0, 5) is 5 January 2020, and (2030, 6, 20)
            // is 20 July 2030, which is why expires_at must start with "2030-07-20".
            picker.updateDate(date.first, date.second, date.third)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            launcher.settle(200)
            // The first Save is refused and the member screen stays, so the second pass taps the
            // same `member` fragment; that second Save returns to the settings.
            launcher.click(member.viewBinding.tbPropertyMember, "Save")
            launcher.waitFor { ShadowToast.getTextOfLatestToast() == message }
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        assertTrue("${launcher.screen}", launcher.screen is PropertySettingsFragment)
        val rv = PropertyTest.properties(launcher.rest, "j03-member-host@example.com").single()
        val access = launcher.rest.store["nexus properties/${rv.get("id").asString}/users"]!![launcher.rest.accounts[guest]!!.id]!!
        assertTrue("$access", access.get("owner").asBoolean && access.get("expires_at").asString.startsWith("2030-07-20"))
    }
    /** The phone turns while the access end's date picker is open: the member's screen comes back, without the picker. */
    @Test
    fun memberScreenComesBackWhenThePhoneTurnsDuringTheDatePicker() {
        val guest = "r98-turn-guest@example.com"
        launcher.signIn(guest)
        val settings = settings("r98-turn-host@example.com", "Turning Coach") { invite(guest) }
        settings.binding.rvPeople.getChildAt(1).performClick()
        launcher.settle()
        val member = launcher.screen as PropertyMemberFragment
        member.viewBinding.invitationTimeSwitch.performClick()
        member.viewBinding.tvEndDate.performClick()
        launcher.settle(500)
        assertTrue(ShadowDialog.getLatestDialog() is DatePickerDialog)
        // recreate() tears down the activity and builds it again, as a configuration change does.
        launcher.activity.recreate()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is PropertyMemberFragment)
        // The message lists the fragments present; none of them may be a DatePickerFragment.
        assertTrue(launcher.screen!!.parentFragmentManager.fragments.toString(),
            launcher.screen!!.parentFragmentManager.fragments.none { it is ui.views.listeners.DatePickerFragment })
    }

    @Test
    fun cancelledInvitationRemovesTheMember() {
        val guest = "m48-cancel-guest@example.com"
        val host = "m48-cancel-host@example.com"
        launcher.signIn(guest)
        val settings = settings(host, "Cancel Coach") {
            // Here the add-people flow is driven by menu item ids, where invite() taps through the
            // overflow popup instead.
            PropertyTest.home(launcher).menu.performIdentifierAction(R.id.add_people, 0)
            launcher.settle(1000)
            val people = launcher.screen as AddPeopleFragment
            people.binding.etContacts.setText("$guest ")
            launcher.settle(500)
            people.binding.tbPeople.menu.performIdentifierAction(R.id.nav_send, 0)
            launcher.settle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle()
        }
        val rv = PropertyTest.properties(launcher.rest, host).single().get("id").asString
        val guestId = launcher.rest.accounts[guest]!!.id
        // The pending guest is already in the RV's users before accepting; this is the entry that
        // cancelling must delete.
        assertTrue(launcher.rest.store["nexus properties/$rv/users"]!!.containsKey(guestId))
        launcher.click(settings.requireView(), "Invitation pending")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is PropertyMemberFragment)
        launcher.click(launcher.screen!!.requireView(), "Cancel invitation")
        launcher.settle(500)
        // The confirmation's "YES" is found by its text inside the dialog window's decor view.
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "YES")
        launcher.waitFor { launcher.screen is PropertySettingsFragment }
        // The message lists the remaining user ids, so a failure shows who is still stored.
        assertTrue(launcher.rest.store["nexus properties/$rv/users"]!!.keys.toString(), !launcher.rest.store["nexus properties/$rv/users"]!!.containsKey(guestId))
        assertTrue("${launcher.screen}", launcher.screen is PropertySettingsFragment)
    }
}
