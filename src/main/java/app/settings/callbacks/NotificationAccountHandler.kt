/*
 * Observer for a one-shot linked-account URL event that starts the linked-accounts auth flow from
 * the notifications fragment.
 */
package app.settings.callbacks

import app.notifications.OnceValue
import app.account.LinkedAccountUrl
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class NotificationAccountHandler(
    private val fragment: UpdateNotificationsFragment
) : (OnceValue<LinkedAccountUrl>?) -> Unit {
    override fun invoke(onceValue: OnceValue<LinkedAccountUrl>?) {
        // A null wrapper or a null consume() result ends the call with no action.
        val event = onceValue?.consume() ?: return
        // An empty URL is ignored rather than opened.
        if (event.url.isNotEmpty()) {
            fragment.linkedAccountsViewModel.startAuthFlow(
                fragment.requireContext(),
                event.url
            )
        }
    }
}
