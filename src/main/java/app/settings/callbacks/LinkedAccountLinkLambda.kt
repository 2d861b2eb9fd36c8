package app.settings.callbacks

import com.pelrotix.halo.ui.settings.LinkedAccountsFragment
import app.account.LinkedAccountUrl
import app.notifications.OnceValue

class LinkedAccountLinkLambda(val fragment: LinkedAccountsFragment) :
    (OnceValue<LinkedAccountUrl>?) -> Unit {
    override fun invoke(value: OnceValue<LinkedAccountUrl>?) {
        // When value is null or consume() returns null, nothing runs.
        value?.consume()?.let {
            val url = it.url
            // Empty URLs are skipped, so no auth flow starts without a target.
            if (url.isNotEmpty()) {
                fragment.viewModel
                    .startAuthFlow(fragment.requireContext(), url)
            }
        }
    }
}
