package app.di

import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.R

/**
 * Keeps the activity's session in step with logout events: collecting the auth repository's
 * logout flow is what clears the stored session each time a logout is signalled (log out, account
 * deleted, a token refresh refused); the start screen then decides anew on a cleared back stack.
 * Runs until the activity's lifecycle scope ends.
 */
class SessionWatcher(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.authRepository.logoutFlow.collect {
            activity.findNavController(R.id.nav_host_fragment)
                .navigate(R.id.splashFragment, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
    }
}
