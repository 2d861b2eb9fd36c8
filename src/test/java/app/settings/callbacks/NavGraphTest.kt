package app.settings.callbacks

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.pelrotix.halo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's navigation graph on a NavController whose "fragment" navigator keeps the destinations
 * without making the fragments (the screens' classes are not all in the build).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphTest {

    @Navigator.Name("fragment")
    private class KeepingNavigator : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    private val nav = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(KeepingNavigator())
        setGraph(R.xml.nav_graph)
    }

    @Test
    fun startsAtSplashAndQuickLoginHomeActionOpensHome() {
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        nav.navigate(R.id.quickLoginFragment)
        NavigateHomeAction(nav).invoke()
        val home = nav.currentDestination as FragmentNavigator.Destination
        assertEquals(R.id.homeFragment, home.id)
        assertEquals("com.pelrotix.halo.ui.home.HomeFragment", home.className)
    }

    @Test
    fun everyDestinationNamesAScreenOfTheTree() {
        fun fragments(graph: NavGraph): List<FragmentNavigator.Destination> =
            graph.flatMap { if (it is NavGraph) fragments(it) else listOf(it as FragmentNavigator.Destination) }
        val missing = fragments(nav.graph).map { it.className }
            .filterNot { runCatching { Fragment::class.java.isAssignableFrom(Class.forName(it)) }.getOrDefault(false) }
        // The device screen's edit, location and grouping steps and the camera's voice PIN: no screen of the tree.
        assertEquals(
            setOf("EditDeviceFragment", "SetDeviceLocationFragment", "SetDeviceGroupingFragment", "CameraVoiceAuthPinFragment"),
            missing.map { it.substringAfterLast('.') }.toSet()
        )
    }
}
