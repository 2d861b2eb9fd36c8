/*
 * Draws the membership payment screen from the current payment state. Each user action goes to a
 * callback object that holds the fragment.
 */
package com.pelrotix.halo.ui.settings.membership

import app.membership.MembershipScreen2
import app.subscription.MembershipPaymentState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class MembershipPaymentContentLambda internal constructor(
    state: State<MembershipPaymentState>,
    private val fragment: MembershipPaymentDetailsFragment
) {

    private val state: State<MembershipPaymentState> = state

    @Composable
    operator fun invoke() {
        // Reading state.value inside this composable subscribes it to the State, so each new
        // payment state recomposes the screen and builds fresh callback objects.
        MembershipScreen2.Content(
            state = state.value,
            onOpenTransaction = MembershipPaymentOpenTransaction(fragment),
            onOpenTransactionsList = MembershipPaymentOpenTransactionsList(fragment),
            onOpenPaymentProfile = MembershipPaymentOpenPaymentProfile(fragment),
            onNavigateBack = MembershipPaymentNavigateUp(fragment),
            onNavigateToAvailablePlans = NavigateToMembershipsLambda(fragment),
        )
    }
}
