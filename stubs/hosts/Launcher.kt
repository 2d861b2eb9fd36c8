// The program's start as Robolectric hosts it, for the README's start command and for every job's test: the hosts'
// stand-ins on this machine (REST backends, AWS, the local-network devices with the ConnecT router as Wi-Fi gateway,
// a Bluetooth device near the phone; the app's host settings point at them), HaloApplication (the manifest's) and
// MainActivity, the network coming up; then the first screen settles.
// How to start: val launcher = Launcher(); val activity = launcher.start(); … launcher.stop() (the stand-in stays up for the run)
package hosts

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.FirebaseApp
import com.pelrotix.WDAL.managers.PelrotixBluetoothManager
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.WDAL.managers.PelrotixNetworkManager
import com.pelrotix.WDAL.network.NetworkCentralManager
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.SplashFragment
import com.pelrotix.halo.ui.terms.TermsFragment
import app.mqtt2.CognitoConfiguration
import app.mqtt2.CognitoTokenProvider
import aws.AwsRegionConfig
import hosts.aws.AwsHosts
import hosts.ble.BleDevice
import hosts.lan.ConnectRouter
import hosts.lan.HaloVoiceDevice
import hosts.lan.WifiRanger
import hosts.lan.pointWifiGateway
import hosts.rest.AvatarMaker
import hosts.rest.RestHosts
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

class Launcher {
    /** One stand-in for the whole run: objects of the app keep the base URLs they first read. */
    val rest: RestHosts = sharedRest
    private var controller: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = controller!!.get()

    /** The AWS services (Cognito, IoT, Kinesis Video) and the local-network devices, also one each for the run. */
    val aws: AwsHosts = sharedAws
    val router: ConnectRouter = sharedRouter
    val ranger: WifiRanger = sharedRanger
    val voice: HaloVoiceDevice = sharedVoice
    /** The avatar maker that the account photo's "Make an avatar" asks, also one for the run. */
    val avatars: AvatarMaker = sharedAvatars
    /** A Halo Hub near the phone (the family named by halo.ble_family); it advertises once the program runs. */
    val device = BleDevice()

    /** Starts MainActivity (a fresh one each call, with [intent] as a link would open it), brings the network up and lets the first screen settle. */
    fun start(intent: android.content.Intent? = null): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        startProviders(app)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setState(BluetoothAdapter.STATE_ON)
        if (controller == null) device.start()
        hosts.keystore.AndroidKeyStore.install()
        pointWifiGateway(app, routerAddress)
        controller?.pause()?.stop()?.destroy()
        freshCompose()
        recordFailures()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        networkUp()
        settle()
        // The splash decides once the session and terms checks answer; their answers come in real time.
        repeat(40) { if (screen is SplashFragment) settle(500) }
        return activity
    }

    /**
     * Opens the app's link [url] as Android does for a tapped link: the package manager resolves the activity that
     * takes it (from the manifest's intent filters), and that activity starts with it.
     */
    fun open(url: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        val found = app.packageManager.queryIntentActivities(intent, 0).map { it.activityInfo }.filter { it.packageName == app.packageName }
        check(found.map { it.name } == listOf(MainActivity::class.java.name)) { "the app's activities that take $url: ${found.map { it.name }}" }
        return start(intent.setClassName(app, found.single().name))
    }

    /**
     * What Android runs before the first screen and Robolectric leaves out: the manifest's content providers
     * (androidx.startup's initializers, FirebaseApp's and the Facebook SDK's init providers), once per program,
     * in their init order.
     */
    private fun startProviders(app: Application) {
        if (providersStartedFor === app) return
        providersStartedFor = app
        freshStatics()
        hosts.lan.registerPushTokens(app)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
    }

    /**
     * Signs [email] up and in through the program's own AuthRepository against the identity stand-in and accepts the
     * terms on their screen (unless [acceptTerms] is false), so that the next [start] shows home.
     */
    fun signIn(email: String, password: String = "secret-pass", first: String = "Ann", last: String = "Lee", acceptTerms: Boolean = true) {
        val auth = (controller?.get() ?: start()).authRepository
        runBlocking {
            auth.registerUser(email, first, last, "+15550100", password, password).getOrThrow()
            auth.signInWithCredentials(email, rest.codeFor(email)!!).getOrThrow()
            auth.signInWithPassword(email, password).getOrThrow()
        }
        start()
        if (acceptTerms) (screen as? TermsFragment)?.binding?.btnAccept?.performClick()
        settle()
    }

    /** The program's nexus client, for a test's setup as the app's own calls make it (the signed-in user's). */
    val nexus get() = ((RuntimeEnvironment.getApplication() as app.di3.HaloApplicationBase).generatedComponent() as app.di3.AppComponentImpl).nexusDeviceApi.get()

    /** Adds the catalogue's variant [code]: a [model] of [family] whose type is [type] (id to name), named [name]; returns the variant's id. */
    fun variant(code: String, model: String, family: Pair<Int, String>, type: Pair<Int, String>, name: String = model, description: String = ""): String {
        val id = "v-$code-$model-${family.second}"
        rest.add("nexus", "devices/variants", """{"id":"$id","sequence_number":1,"identifier":"$code","description":"$name",
            "device":{"id":"d-$id","model_number":"$model","name":"$name","description":"$description","registrable":true,"serialized":true,
            "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":${type.first},"name":"${type.second}","description":"","icon":""},
            "family":{"id":${family.first},"name":"${family.second}","description":""}}}""")
        return id
    }

    /** A new RV of the signed-in user with [devices] (variant id, identifier, nickname) registered in it; returns its id and the registrations' ids. */
    fun rvWith(vararg devices: Triple<String, String, String>): Pair<String, List<String>> {
        val rv = nexus.createProperty(1, "Camper", null, "", null).execute().body()!!.id
        return rv to devices.map { (variant, identifier, nickname) ->
            nexus.createRegistration(rv, api.dto.PropertyCreateRegistrationEntity(variant, identifier, nickname, null, 0, 0, "", "", 0)).execute().body()!!.id
        }
    }

    /** Runs the main looper for [millis] of clock time, a quarter of it in real time, so background work (the stand-ins' answers) lands;
     *  throws what reached the crash reporter's handler meanwhile. */
    fun settle(millis: Long = 4000) {
        repeat((millis / 100).toInt()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            android.view.WindowManagerGlobal.getInstance().windowViews.forEach { layoutCompose(it) }
            failures.removeFirstOrNull()?.let { throw AssertionError("uncaught in the program", it) }
        }
    }

    /** Settles half a second at a time until [done] holds or [millis] have passed: background answers take real time on a busy machine. */
    fun waitFor(millis: Long = 10000, done: () -> Boolean) {
        var left = millis
        while (!done() && left > 0) { settle(500); left -= 500 }
    }

    /** Lays out Compose content as its draw pass does on a device (Robolectric draws nothing): lazy lists compose their items there. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layoutCompose(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        else if (view is ViewGroup) (0 until view.childCount).forEach { layoutCompose(view.getChildAt(it)) }
    }

    /** The screen shown: the navigation host's current fragment. */
    val screen: Fragment?
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Clicks the dashboard tile that shows [nickname] (the nearest clickable view around its text), as a user opens a device. */
    fun openTile(nickname: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == nickname -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        waitFor(30000) { find(screen!!.requireView()) != null }
        var tile = find(screen!!.requireView())!!
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
        settle()
    }

    /** The visible view under [root] that shows [text]. */
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the view under [root] that shows [text], or its nearest ancestor that takes clicks, as a user's tap does (an enabled one, shown and not 0 px wide or high once scrolled into view). */
    fun click(root: View, text: String) {
        waitFor { find(root, text) != null } // a page or dialog just opened may show its words a moment later
        var view = find(root, text)
        // A switch or check box takes the tap itself (its listener hears the change, not the click).
        while (view != null && !view.hasOnClickListeners() && view !is android.widget.CompoundButton) view = view.parent as? View
        check(view!!.isEnabled) { "\"$text\" is disabled" }
        if (!view.isLaidOut || view.isLayoutRequested) settle(100) // a window just shown is laid out in its next frame
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        check(view.isShown && view.width > 0 && view.height > 0) { "\"$text\" is not shown (${view.width}x${view.height} px)" }
        view.performClick()
    }

    /** Types [text] into the field under [root] that [title] heads (a form's input, its header above its box), as a user's keys do: only into one shown, enabled and not 0 px wide or high once scrolled into view. */
    fun type(root: View, title: String, text: String) {
        waitFor { find(root, title) != null }
        fun edit(v: View): android.widget.EditText? = v as? android.widget.EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        var box = (find(root, title) ?: throw AssertionError("no field titled \"$title\" in ${texts(root)}")).parent as View
        while (edit(box) == null) box = box.parent as View
        val field = edit(box)!!
        if (!field.isLaidOut || field.isLayoutRequested) settle(100)
        field.requestRectangleOnScreen(android.graphics.Rect(0, 0, field.width, field.height), true)
        check(field.isShown && field.isEnabled && field.width > 0 && field.height > 0) { "the \"$title\" field is not shown and enabled (${field.width}x${field.height} px, enabled: ${field.isEnabled})" }
        field.requestFocus()
        field.setText(text)
    }

    /** The texts the screen shows, in view order (Compose texts included). */
    fun texts(): List<String> = screen?.view?.let { texts(it) }.orEmpty()

    /** The texts [view] shows (a dialog's window, say), in view order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    fun stop() {
        controller?.pause()?.stop()?.destroy()
        device.stop()
    }

    companion object {
        private var providersStartedFor: Application? = null

        /** What reached the app's uncaught-exception handler (the crash reporter's, which swallows them) since the last check. */
        private val failures = java.util.Collections.synchronizedList(ArrayList<Throwable>())

        /** Keeps the handler that the app installed and also records what reaches it, once for the run. */
        private fun recordFailures() {
            failures.clear()
            val installed = Thread.getDefaultUncaughtExceptionHandler()
            if (installed is Recorder) return
            Thread.setDefaultUncaughtExceptionHandler(Recorder(installed))
        }

        private class Recorder(val installed: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
            override fun uncaughtException(t: Thread, e: Throwable) {
                failures += e
                installed?.uncaughtException(t, e)
            }
        }

        /**
         * Compose's main dispatcher (AndroidUiDispatcher.Main) is a static lazy that keeps the previous test's
         * Choreographer, its scheduled flags left set and a queue whose handler message and frame callback Robolectric
         * dropped at its reset: nothing dispatched on it would run again (the splash's Lottie never ends, no state change
         * recomposes). Each program gets a fresh one, and GlobalSnapshotManager starts its collector on it anew.
         */
        private fun freshCompose() {
            val dispatcher = AndroidUiDispatcher::class.java
                .getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
                .apply { isAccessible = true }
                .newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
            val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
            main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, dispatcher + dispatcher.frameClock)
            val snapshots = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
            snapshots.getMethod("access\$setGlobalWriteObservers\$p", List::class.java).invoke(null, emptyList<Any>())
            // The global snapshot keeps the write observers it was made with; a new one drops the old program's, which
            // would otherwise take the first write (and the "sent" flag) to a collector that no longer runs.
            snapshots.getMethod("access\$advanceGlobalSnapshot").invoke(null)
            for (flag in listOf("started", "sent")) {
                (Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager").getDeclaredField(flag).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
            }
        }

        /**
         * Statics that keep the previous program's objects, so that a class's tests run in any order: the device
         * manager starts its Bluetooth and network managers (which keep the context they get) only once, and both
         * keep the devices they found and connected (a later screen would take the old program's device); FirebaseApp
         * keeps its apps.
         */
        private fun freshStatics() {
            PelrotixDeviceManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
            // The network devices a program found or connected to are not known to the next one
            PelrotixNetworkManager.javaClass.getDeclaredField("centralManager").apply { isAccessible = true }.get(PelrotixNetworkManager).let { central ->
                NetworkCentralManager::class.java.getDeclaredField("peripheralMap").apply { isAccessible = true }.set(central, mutableMapOf<String, Any>())
            }
            for (manager in listOf(PelrotixDeviceManager, PelrotixBluetoothManager, PelrotixNetworkManager)) for (field in manager.javaClass.declaredFields) {
                val flow = field.apply { isAccessible = true }.get(manager) as? MutableStateFlow<Any?> ?: continue
                flow.value = if (flow.value is List<*>) ArrayList<Any>() else null
            }
            FirebaseApp.clearInstancesForTest()
        }

        /** Started before the first HaloApplication reads the halo.host_* settings; the tests' RestClients use it too. */
        val sharedRest by lazy { RestHosts().also { it.start() } }
        private val sharedAws by lazy {
            // The user pool as CognitoConfiguration names it, and as the graph's and the camera stream's logins name it.
            val pool = CognitoConfiguration(object : CognitoTokenProvider { override fun getIdToken(): String? = null }).run { "$cognitoProviderUrl/$cognitoUserPoolId" }
            AwsHosts(AwsRegionConfig.US_WEST_2.identityPoolId, setOf(pool, "cognito-idp.us-west-2.amazonaws.com/YOUR_USER_POOL_ID"),
                idTokens = sharedRest.idTokens).also { it.start() }
        }
        private val sharedRouter = ConnectRouter()
        private val routerAddress by lazy { sharedRouter.start().also { sharedRouter.joinCloud(sharedAws.broker.port) } }
        private val sharedRanger by lazy { WifiRanger().also { it.start() } }
        private val sharedVoice by lazy { HaloVoiceDevice().also { it.start() } }
        private val sharedAvatars by lazy { AvatarMaker().also { it.start() } }

        /** The phone's default network reports a validated internet connection to whoever listens. */
        fun networkUp() {
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        }

        /** The phone's default network is lost, as its listeners hear it. */
        fun networkDown() {
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        }
    }
}
