/*
 * Fetches one subscription family through the view model's repository, maps the result to a
 * product view and stores it in the view model's state, setting the loading flag and details type
 * first and clearing the flag on both outcomes.
 */
package app.subscription

import app.mapping5.toProductView
import app.subscriptions.SubscriptionQuery
import app.ui.membership.MembershipAction
import app.util2.map
import com.pelrotix.halo.domain.treasury.membership.SubscriptionDetailsViewModel
import kotlinx.coroutines.flow.update

suspend fun SubscriptionDetailsViewModel.loadSubscriptionDetails(
    subscriptionFamily: String,
    detailsType: MembershipAction,
) {
    state.update { it.copy(isLoading = true, detailsType = detailsType) }

    // Asks the backend for features, payment schedule type and family so the mapped category can
    // fill them.
    val subscriptionQuery = SubscriptionQuery().apply {
        fields += "features,"
        fields += "types.paymentScheduleType,"
        fields += "family,"
    }

    repository.loadBalances(subscriptionFamily, subscriptionQuery).let { result ->
        result.map {
            it?.toProductView()
        }.data?.let {
            state.update { state ->
                state.copy(
                    isLoading = false,
                    subscriptionFamily = it.family?.name ?: "",
                    subscriptionCategory = it
                )
            }
        } ?: state.update { state -> state.copy(isLoading = false)
        }
    }
}

/** [loadSubscriptionDetails] in the form the details screen calls: the category [slug] and the screen's [action]. */
suspend fun SubscriptionDetailsLoader(loader: SubscriptionDetailsViewModel, slug: String, action: MembershipAction) =
    loader.loadSubscriptionDetails(slug, action)
