/*
 * Robolectric tests that drive the account settings screen through a Launcher, then check the
 * current screen, the stored auth preferences and the accounts and store held by launcher.rest.
 * Each test first calls openSettings. It signs in, follows a deep link and goes back, so the
 * account settings sit on top. Compose content is found by gathering semantics trees from the
 * current fragment's view or a dialog's window. Helpers then pick nodes by test tag, label or
 * button text, call their semantic actions directly and settle the launcher. The photo tests also
 * use a content provider, the activity shadow's list of activities started for a result, and
 * permission answers passed into onRequestPermissionsResult by hand.
 */
package com.pelrotix.halo.ui.settings

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.pelrotix.halo.ui.auth.WelcomeFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.hardware.biometrics.BiometricManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A17: the account settings screen, reached through the app's link into it, and what it does to the account. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** Signs [email] in and opens the app by its link: home opens the account settings, which go on to the link's screen; back shows them. */
    private fun openSettings(email: String): AccountSettingsFragment {
        launcher.signIn(email, first = "Ann", last = "Lee")
        launcher.open("https://deeplink.example/update-notification")
        // The failure message holds the screen actually shown, so a link that lands elsewhere
        // shows where it went.
        assertTrue("${launcher.screen}", launcher.screen is UpdateNotificationsFragment)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        // The cast on the next line throws ClassCastException if, after this wait, any screen
        // other than the account settings is on top.
        launcher.settle(2000)
        return launcher.screen as AccountSettingsFragment
    }

    /**
     * The cast fails if the latest dialog is not an AppCompat AlertDialog; the click goes to its
     * positive button, which is the confirm answer the callers want.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        launcher.settle()
    }

    /**
     * Depth-first walk over views: each ViewRootForTest adds its whole unmerged semantics tree, a
     * ViewGroup recurses into its children in order, and any other view adds nothing. Unmerged
     * trees keep the labels inside fields and buttons as nodes of their own. Passing a dialog's
     * decor view searches that window instead of the screen.
     */
    private fun nodes(v: View = launcher.screen!!.requireView()): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Pre-order flattening: the node comes before its children's subtrees, so first picks the
     * outermost match and last the innermost, latest one.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    /** The node tagged [tag] or the first below it that takes [action]. */
    private fun <T> tagged(tag: String, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>) =
        all(nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }).first { action in it.config }.config[action]
    /**
     * SetText replaces the field's whole content; the 300 ms settle lets the state change
     * recompose before the next step.
     */
    private fun type(tag: String, text: String) { tagged(tag, SemanticsActions.SetText).action!!(AnnotatedString(text)); launcher.settle(300) }
    private fun tap(tag: String) { tagged(tag, SemanticsActions.OnClick).action!!(); launcher.settle() }
    /** The text field labelled [label] (its label is a node below the field's). */
    private fun field(label: String) = nodes().first { SemanticsActions.SetText in it.config &&
        all(it).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } } }
    private fun save() {
        // The button is found by the exact text "Save" on itself or a node below it; the 2000 ms
        // settle afterwards leaves time for saving and for the navigation that follows.
        nodes().first { SemanticsActions.OnClick in it.config && "Save" in all(it).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            .config[SemanticsActions.OnClick].action!!()
        launcher.settle(2000)
    }
    private fun retype(label: String, text: String) { field(label).config[SemanticsActions.SetText].action!!(AnnotatedString(text)); launcher.settle(300) }

    @Test
    fun showsTheAccountAndKeepsDarkMode() {
        // Each test signs in with its own address, so the accounts in launcher.rest stay apart.
        val settings = openSettings("j01-view@example.com")
        val texts = launcher.texts()
        assertTrue(texts.toString(), listOf("Ann Lee", "j01-view@example.com", "+15550100", "Version 1.92.2").all { it in texts })
        // The starting value is read first, so the check works whichever mode the preferences
        // begin in.
        val dark = settings.appViewModel.preferencesStorage.isDarkMode()
        launcher.find(settings.requireView(), "Dark mode")!!.performClick()
        launcher.settle(1000)
        // One click toggles the mode, so the stored value must be the negation of the one read
        // before.
        assertEquals(!dark, settings.appViewModel.preferencesStorage.isDarkMode())
    }

    @Test
    fun developerSwitchesForceOffline() {
        val settings = openSettings("j01-devtools@example.com")
        // Force offline stays hidden until the developer tools are enabled.
        assertEquals(View.GONE, settings.binding.smForceOffline.visibility)
        // The switch reads "production": turning it off turns the developer tools on.
        launcher.find(settings.requireView(), "Production")!!.performClick()
        launcher.settle(1000)
        assertTrue(settings.appViewModel.isDevToolsEnabled())
        assertEquals(View.VISIBLE, settings.binding.smForceOffline.visibility)
        assertTrue(launcher.texts().toString(), "Online" in launcher.texts())
        launcher.find(settings.requireView(), "Force offline")!!.performClick()
        launcher.settle(1000)
        // The listener's own flag is checked as well as the visible label.
        assertTrue(settings.networkStatusListener.isForceOffline())
        assertTrue(launcher.texts().toString(), "Offline" in launcher.texts())
    }

    @Test
    fun logOutEndsTheSession() {
        val settings = openSettings("j01-logout@example.com")
        launcher.click(settings.requireView(), "Log out")
        confirmDialog()
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
        val prefs = launcher.activity.authRepository.authStorage.preferences
        // Logging out must clear both the access token and the user id from the auth preferences.
        assertNull(prefs.getString("ACCESS_TOKEN", null))
        assertNull(prefs.getString("USER_ID", null))
    }

    @Test
    fun deleteAccountRemovesItAtIdentity() {
        val email = "j01-delete@example.com"
        val settings = openSettings(email)
        launcher.click(settings.requireView(), "Delete account")
        confirmDialog()
        // Waits for the welcome screen instead of a fixed delay, because deletion goes through
        // launcher.rest before navigation.
        launcher.waitFor { launcher.screen is WelcomeFragment }
        // The account is looked up by email; a null entry means launcher.rest no longer holds it.
        assertNull(launcher.rest.accounts[email])
        assertEquals("Your account has been deleted", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
    }

    @Test
    fun changePasswordWithTheMailedCode() {
        val email = "j01-password@example.com"
        val settings = openSettings(email)
        launcher.click(settings.requireView(), "Change password")
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.screen is EditAccountPasswordFragment)
        // The code must be requested first: codeFor returns null, and the !! then throws, if no
        // code was sent for this email.
        tap("send_verification_button")
        type("verificationCodeInput", launcher.rest.codeFor(email)!!)
        type("newPasswordInput", "New-pass1!")
        type("confirmPasswordInput", "New-pass1!")
        tap("savePasswordButton")
        launcher.waitFor { launcher.screen is AccountSettingsFragment }
        // The new password must reach the account held by launcher.rest, not only the form.
        assertEquals("New-pass1!", launcher.rest.accounts[email]!!.password)
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is AccountSettingsFragment)
    }

    @Test
    fun quickLoginAsksToSignInAgain() {
        // The application's BiometricManager is made to report that it can authenticate before the
        // screen opens.
        Shadow.extract<ShadowBiometricManager>(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val settings = openSettings("j01-quicklogin@example.com")
        launcher.click(settings.requireView(), "Quick login")
        launcher.settle(1000)
        assertTrue("${launcher.screen}", launcher.screen is QuickLoginFragment)
        // Clicks the first node on the Quick login screen that carries a toggle state.
        nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!()
        launcher.settle(1000)
        // The confirmation sits in a dialog window of its own.
        val dialog = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
        // Picks a clickable node in the dialog's window whose subtree shows "Continue".
        dialog.first { "Continue" in all(it).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        launcher.waitFor { launcher.screen is WelcomeFragment }
        assertTrue("${launcher.screen}", launcher.screen is WelcomeFragment)
        // Confirming leads to the welcome screen and clears the stored access token.
        assertNull(launcher.activity.authRepository.authStorage.preferences.getString("ACCESS_TOKEN", null))
    }

    @Test
    fun readsTheCodeOfConductAndTheReturnsPolicy() {
        val settings = openSettings("j01-policies@example.com")
        launcher.click(settings.requireView(), "Code of conduct")
        // Waits for the policy's body text to appear instead of sleeping a fixed time.
        launcher.waitFor { "Code of conduct of the app." in launcher.texts() }
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.policies.PoliciesFragment)
        assertTrue(launcher.texts().toString(), listOf("Code of conduct", "Code of conduct of the app.").all { it in launcher.texts() })
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(1000)
        // launcher.screen is read again because back changed the current fragment.
        launcher.click(launcher.screen!!.requireView(), "Returns and refunds")
        launcher.waitFor { "Returns, refunds and cancellations of the app." in launcher.texts() }
        assertTrue(launcher.texts().toString(), "Returns, refunds and cancellations of the app." in launcher.texts())
    }

    @Test
    fun editsTheNamesPhoneAndCallSign() {
        val email = "j09-edit@example.com"
        launcher.click(openSettings(email).requireView(), "Account details")
        launcher.settle(2000)
        assertTrue("${launcher.screen}", launcher.screen is EditAccountDetailsFragment)
        // Each field is found by its visible label and its text replaced outright.
        retype("First name", "Bea")
        retype("Last name", "Ray")
        // The number is typed without "+"; the assertion below expects "+12015550177", so the app
        // adds the plus sign.
        retype("Phone number", "12015550177")
        // The call sign field's button draws a new call sign from the word lists: words and four digits.
        all(field("Call sign")).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        launcher.settle(300)
        val sign = field("Call sign").config[SemanticsProperties.EditableText].text
        // The new sign must be a capital, one or more letters, then exactly four digits, e.g.
        // "Bluefox1234".
        assertTrue(sign, Regex("[A-Z][A-Za-z]+[0-9]{4}").matches(sign))
        save()
        val user = launcher.rest.accounts[email]!!.user
        // The four user attributes stored in launcher.rest are compared, in order, against the
        // typed values and the drawn sign.
        assertEquals(listOf("Bea", "Ray", "+12015550177", sign), listOf("given_name", "family_name", "phone_number", "username").map { user.get(it).asString })
        assertTrue("${launcher.screen}", launcher.screen is AccountSettingsFragment)
        // The settings screen shows the saved name and phone after Save closes the details.
        assertTrue(launcher.texts().toString(), listOf("Bea Ray", "+12015550177").all { it in launcher.texts() })
    }

    /** On a dense screen (xxhdpi) the initials that stand in for a missing photo keep their 12sp, not a third of it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    fun showsTheInitialsOfAnAccountWithoutAPhotoAtTheirSize() {
        launcher.click(openSettings("j09-initials@example.com").requireView(), "Account details")
        launcher.settle(2000)
        // "AL" comes from the first and last names "Ann" and "Lee" given at sign-in.
        val initials = nodes().first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "AL" } }
        val layout = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        // GetTextLayoutResult fills the list; single() fails unless exactly one layout was added.
        initials.config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        // The size is compared exactly, with zero tolerance.
        assertEquals(12f, layout.single().layoutInput.style.fontSize.value, 0f)
    }

    @Test
    fun changesThePhotoThroughThePicker() {
        val email = "j09-photo@example.com"
        launcher.click(openSettings(email).requireView(), "Account details")
        launcher.settle(2000)
        // The avatar box is 96 dp converted to pixels, e.g. 192 px at density 2.
        val box = (96 * launcher.activity.resources.displayMetrics.density).toInt()
        // The avatar is recognised only as the first clickable node exactly that wide.
        nodes().first { SemanticsActions.OnClick in it.config && it.size.width == box }.config[SemanticsActions.OnClick].action!!()
        launcher.settle(1000)
        val avatar = launcher.screen as EditAccountAvatarFragment
        launcher.click(avatar.requireView(), "Choose a photo")
        launcher.settle()
        // Without the photos permission the app offers the system photo picker ("Don't allow").
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The label of the negative button is checked before it is pressed.
        assertEquals("Don't allow", ask.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        launcher.settle(300)
        val photo = java.io.File(launcher.activity.cacheDir, "beach.png")
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .apply { eraseColor(android.graphics.Color.BLUE) }.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = org.robolectric.Shadows.shadowOf(launcher.activity)
        // Takes started-for-result activities one by one until the photo picker intent turns up;
        // first throws if the sequence runs out at null without finding one.
        val picker = generateSequence { shadow.nextStartedActivityForResult }.first { it.intent.action == android.provider.MediaStore.ACTION_PICK_IMAGES }.intent
        // The picker's answer carries the file's Uri, as if the user had picked it.
        shadow.receiveResult(picker, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        launcher.settle(1000)
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(2000)
        assertTrue("${launcher.screen}", launcher.screen is EditAccountDetailsFragment)
        retype("Phone number", "12015550188")
        save()
        // The details close once the update and the photo's upload have both succeeded.
        assertTrue("${launcher.screen}", launcher.screen is AccountSettingsFragment)
        // After the upload the pending avatar must be cleared.
        assertEquals(launcher.activity.authRepository.authStorage.getPendingAvatar(), null)
        assertTrue(launcher.rest.accounts[email]!!.avatar!!.isNotEmpty())
    }

    /** Signs [email] in and opens the account photo from the account details' avatar. */
    private fun avatarScreen(email: String): EditAccountAvatarFragment {
        launcher.click(openSettings(email).requireView(), "Account details")
        launcher.settle(2000)
        val box = (96 * launcher.activity.resources.displayMetrics.density).toInt()
        nodes().first { SemanticsActions.OnClick in it.config && it.size.width == box }.config[SemanticsActions.OnClick].action!!()
        launcher.settle(1000)
        return launcher.screen as EditAccountAvatarFragment
    }

    /** Back to the account details, then Save: they close once identity has the update and the photo. */
    private fun backAndSave() {
        // Waits until the chosen photo is held as the pending avatar; otherwise Save could run
        // before any photo is stored.
        launcher.waitFor { launcher.activity.authRepository.authStorage.getPendingAvatar() != null }
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle(2000)
        assertTrue("${launcher.screen}", launcher.screen is EditAccountDetailsFragment)
        save()
        launcher.waitFor { launcher.screen is AccountSettingsFragment }
        assertTrue("${launcher.screen}", launcher.screen is AccountSettingsFragment)
    }

    /** The colour in the middle of the PNG that identity holds as [email]'s avatar. */
    private fun avatarColor(email: String) = javax.imageio.ImageIO.read(launcher.rest.accounts[email]!!.avatar!!.inputStream())
        .let { it.getRGB(it.width / 2, it.height / 2) and 0xFFFFFF }

    @Test
    fun makesAnAvatarAndSavesIt() {
        val email = "h63-avatar@example.com"
        launcher.click(avatarScreen(email).requireView(), "Make an avatar")
        // Waits until the launcher's avatar maker has recorded at least one request.
        launcher.waitFor { launcher.avatars.made.isNotEmpty() }
        backAndSave()
        val (seed, size) = launcher.avatars.made.last()
        // The last request must have asked for size 264.
        assertEquals(264, size)
        // The stored avatar's centre colour must equal the colour that the avatar maker gives for
        // that seed.
        assertEquals(hosts.rest.AvatarMaker.colorOf(seed), avatarColor(email))
    }

    /** The phone's photos (MediaStore's images): two in "Beach", one in "Camera", each a small PNG of its colour. */
    class PhonePhotos : android.content.ContentProvider() {
        /**
         * Entries are id, album and colour: Beach holds ids 1 and 2, Camera holds id 3, giving
         * counts of 2, 1 and 3 in all.
         */
        private val photos = listOf(Triple(1L, "Beach", 0x2040C0), Triple(2L, "Beach", 0x20C040), Triple(3L, "Camera", 0xC04020))
        override fun onCreate() = true
        /**
         * Projection, selection, arguments and order are ignored: every query returns all three
         * rows. date_modified drops as the id grows, so id 1 has the largest value.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            android.database.MatrixCursor(arrayOf("_id", "bucket_display_name", "_display_name", "date_modified")).apply {
                photos.forEach { (id, album, _) -> addRow(arrayOf<Any>(id, album, "IMG_$id.png", 1700000000L - id)) }
            }
        override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor {
            // The id is the Uri's last path segment; first throws for any id other than 1, 2 or 3.
            val (id, _, color) = photos.first { it.first == android.content.ContentUris.parseId(uri) }
            val file = java.io.File(context!!.cacheDir, "IMG_$id.png")
            // Each open writes a fresh 40 by 30 PNG, filled with the photo's colour, to the cache
            // directory and returns it opened read-only.
            val image = java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 40) for (y in 0 until 30) setRGB(x, y, color) }
            javax.imageio.ImageIO.write(image, "png", file)
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        override fun insert(uri: Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The user's answer to the system's permission prompt that the app raised last. */
    private fun answerPrompt(allow: Boolean) {
        val app = launcher.activity.application
        val asked = org.robolectric.Shadows.shadowOf(launcher.activity).lastRequestedPermission
        // The last request must have asked for READ_MEDIA_IMAGES and nothing else.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        // Android prompts only for a permission that the manifest declares (any other is refused unasked).
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions)
        // Permission state is set before the result is delivered, so the app sees matching state
        // when it handles the answer.
        if (allow) org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Once refused, Android has the app explain before it asks again.
        else org.robolectric.Shadows.shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        // The recorded request code is passed back so the activity routes the result to the
        // request that raised it.
        launcher.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        launcher.settle(1000)
    }

    @Test
    fun choosesAPhotoFromTheAlbums() {
        // Registered under "media", the authority of MediaStore's URIs, so the app's MediaStore
        // queries and opens reach PhonePhotos.
        org.robolectric.Robolectric.setupContentProvider(PhonePhotos::class.java, "media")
        val email = "h63-gallery@example.com"
        val avatar = avatarScreen(email)
        // The screen asks for the photos as it opens; the user says no at first.
        answerPrompt(false)
        launcher.click(avatar.requireView(), "Choose a photo")
        launcher.settle(1000)
        // After the refusal, choosing a photo shows a dialog whose "Allow" asks for the permission
        // again; the next line answers yes.
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Allow")
        answerPrompt(true)
        launcher.waitFor { "Camera" in launcher.texts() }
        // The album names and counts follow PhonePhotos: Beach 2, Camera 1, All photos 3.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Beach", "2", "Camera", "1", "All photos", "3")))
        // The album opens the phone's gallery, which answers with the photo the user picks.
        launcher.click(avatar.requireView(), "Beach")
        val shadow = org.robolectric.Shadows.shadowOf(launcher.activity)
        val gallery = generateSequence { shadow.nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_PICK }.intent
        shadow.receiveResult(gallery, android.app.Activity.RESULT_OK,
            Intent().setData(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)))
        backAndSave()
        assertEquals(0x20C040, avatarColor(email))
    }

    @Test
    fun linksTheVoiceAssistantSkill() {
        val email = "j09-linked@example.com"
        launcher.click(openSettings(email).requireView(), "Linked accounts")
        launcher.settle(2000)
        launcher.click(launcher.screen!!.requireView(), "Alexa")
        launcher.settle(2000)
        // The skill's page signs the user in and sends the browser back to the app's link with a code and the app's state,
        // first for the sign-in, then for enabling the skill.
        val signIn = Uri.parse(org.robolectric.Shadows.shadowOf(launcher.activity).nextStartedActivity.dataString)
        launcher.open("https://deeplink.example/linked?code=auth-7&state=${signIn.getQueryParameter("state")}")
        // Waits until the next started activity's URL carries perform_linking, which is the
        // skill-enabling step.
        launcher.waitFor { org.robolectric.Shadows.shadowOf(launcher.activity).peekNextStartedActivity()?.dataString.orEmpty().contains("perform_linking") }
        val enable = Uri.parse(org.robolectric.Shadows.shadowOf(launcher.activity).nextStartedActivity.dataString)
        assertEquals("1", enable.getQueryParameter("perform_linking"))
        launcher.open("https://deeplink.example/enable?code=enable-7&state=${enable.getQueryParameter("state")}")
        // Waits until launcher.rest's store has at least one integration under this account's id.
        launcher.waitFor { launcher.rest.store["echo users/${launcher.rest.accounts[email]!!.id}/integrations"].orEmpty().isNotEmpty() }
        val linked = launcher.rest.store["echo users/${launcher.rest.accounts[email]!!.id}/integrations"]!!.values.single()
        // The single linked integration must name the account's email as its username.
        assertEquals(email, linked.get("username").asString)
        val row = (launcher.screen as LinkedAccountsFragment).viewBinding.linkAlexaAccount
        // The Alexa row shows its connected hint once linking is stored.
        assertEquals(View.VISIBLE, row.tvLinkedAccountHintConnected.visibility)
    }
}
