// The program's start as Robolectric hosts it, for the README's start command and for every job's test: the hosts'
// stand-ins on this machine (REST backends, AWS, the local-network devices with the ConnecT router as Wi-Fi gateway,
// a Bluetooth device near the phone; the app's host settings point at them), HaloApplication (the manifest's) and
// MainActivity, the network coming up; then the first screen settles.
// How to start: val launcher = Launcher(); val activity = launcher.start(); … launcher.stop() (the stand-in stays up for the run)
package hosts

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.SplashFragment
import aws.AwsRegionConfig
import hosts.aws.AwsHosts
import hosts.ble.BleDevice
import hosts.lan.ConnectRouter
import hosts.lan.HaloVoiceDevice
import hosts.lan.WifiRanger
import hosts.lan.pointWifiGateway
import hosts.rest.RestHosts
import java.time.Duration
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
    /** A Halo Hub near the phone (the family named by halo.ble_family); it advertises once the program runs. */
    val device = BleDevice()

    /** Starts MainActivity (a fresh one each call), brings the network up and lets the first screen settle. */
    fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setState(BluetoothAdapter.STATE_ON)
        if (controller == null) device.start()
        pointWifiGateway(app, routerAddress)
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        networkUp()
        settle()
        // The splash decides once the session and terms checks answer; their answers come in real time.
        repeat(40) { if (screen is SplashFragment) settle(500) }
        return activity
    }

    /** Runs the main looper for [millis] of clock time, a quarter of it in real time, so background work (the stand-ins' answers) lands. */
    fun settle(millis: Long = 4000) {
        repeat((millis / 100).toInt()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The screen shown: the navigation host's current fragment. */
    val screen: Fragment?
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The texts the screen shows, in view order (Compose texts included). */
    fun texts(): List<String> = screen?.view?.let { texts(it) }.orEmpty()

    private fun texts(view: View): List<String> = when {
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
        /** Started before the first HaloApplication reads the halo.host_* settings; the tests' RestClients use it too. */
        val sharedRest by lazy { RestHosts().also { it.start() } }
        private val sharedAws by lazy {
            AwsHosts(AwsRegionConfig.US_WEST_2.identityPoolId, setOf("cognito-idp.us-west-2.amazonaws.com/YOUR_USER_POOL_ID"))
                .also { it.start() }
        }
        private val sharedRouter = ConnectRouter()
        private val routerAddress by lazy { sharedRouter.start() }
        private val sharedRanger by lazy { WifiRanger().also { it.start() } }
        private val sharedVoice by lazy { HaloVoiceDevice().also { it.start() } }

        /** The phone's default network reports a validated internet connection to whoever listens. */
        fun networkUp() {
            val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        }
    }
}
