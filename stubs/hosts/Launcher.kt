// The program's start as Robolectric hosts it, for the README's start command and for every job's test: the REST
// backends' stand-in on this machine (the app's host settings point at it), HaloApplication (the manifest's) and
// MainActivity, the network coming up; then the first screen settles.
// How to start: val launcher = Launcher(); val activity = launcher.start(); … launcher.stop() (the stand-in stays up for the run)
package hosts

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

    /** Starts MainActivity (a fresh one each call), brings the network up and lets the first screen settle. */
    fun start(): MainActivity {
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        networkUp()
        settle()
        // The splash decides once the session and terms checks answer; their answers come in real time.
        repeat(40) { if (screen is SplashFragment) settle(500) }
        return activity
    }

    /** The phone's default network reports a validated internet connection to whoever listens. */
    fun networkUp() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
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
    }

    companion object {
        private val sharedRest by lazy { RestHosts().also { it.start() } }
    }
}
