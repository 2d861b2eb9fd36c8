package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Finds, for a fragment, the NavController of the navigation host it sits in. The callers name
 * the one lookup in several ways; all of them give the same controller.
 */
object NavigationHelper {
    @JvmStatic fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
    /** The lookup deferred until first use, for screens that keep it as a lazy holder. */
    @JvmStatic fun buildLazyOwner(fragment: Fragment): Lazy<NavController> = lazy { findNavController(fragment) }
    @JvmStatic fun navigationController(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun getNavigationController(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun findNavigationController(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun findController(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun navController(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun controllerFor(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun navigationFor(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun navigatorFor(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun navigator(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun findHost(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun forFragment(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun fromFragment(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun from(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun create(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun find(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun of(fragment: Fragment) = findNavController(fragment)
    @JvmStatic fun nav(fragment: Fragment) = findNavController(fragment)

    /** Takes the action only while the controller is at [fromDestinationId]; otherwise does nothing. */
    @JvmStatic fun navigateFrom(navController: NavController, fromDestinationId: Int, actionId: Int) {
        if (navController.currentDestination?.id == fromDestinationId) navController.navigate(actionId)
    }

    /** The activity hosting the fragment; it must be attached. */
    @JvmStatic fun getActivity(fragment: Fragment): FragmentActivity = fragment.requireActivity()
    @JvmStatic fun hostActivity(fragment: Fragment) = getActivity(fragment)
    @JvmStatic fun bindActivity(fragment: Fragment) = getActivity(fragment)
}

/** The same lookups as top-level functions. */
fun findNavigationHelper(fragment: Fragment) = NavigationHelper.findNavController(fragment)

fun Fragment.navigationHelper() = NavigationHelper.findNavController(this)
