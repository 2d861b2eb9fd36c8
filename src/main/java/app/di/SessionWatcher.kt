package app.di

import com.pelrotix.halo.MainActivity

/**
 * Keeps the activity's session in step with logout events: collecting the auth repository's
 * logout flow is what clears the stored session each time a logout is signalled (for example
 * when a token refresh is refused). Runs until the activity's lifecycle scope ends.
 */
class SessionWatcher(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.authRepository.logoutFlow.collect {}
    }
}
