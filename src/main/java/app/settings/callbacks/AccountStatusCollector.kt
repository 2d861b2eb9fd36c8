package app.settings.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the network monitor's availability for the account settings screen and shows it in the
 * developer's internet-status line (online / offline), for as long as the fragment lives. The last
 * argument is the unused continuation slot of the callers' job form.
 */
class AccountStatusCollector(
    private val fragment: AccountSettingsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.networkStatusListener.networkAvailableFlow.collect { available ->
            // The view is gone between onDestroyView and the next onViewCreated.
            if (fragment.view != null) {
                fragment.binding.tvCurrentInternetStatus.text =
                    fragment.getString(if (available) R.string.online else R.string.offline)
            }
        }
    }
}
