package com.pelrotix.halo.ui.settings.membership

import app.membership.MembershipScreen2
import app.subscription.MembershipPaymentState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Builds the payment details screen, with every callback bound to the same fragment.
 */
class MembershipPaymentContentLambda internal constructor(
    state: MutableState<MembershipPaymentState>,
    private val fragment: MembershipPaymentDetailsFragment
) : (Composer, Int) -> Unit {

    private val state: State<MembershipPaymentState> = state

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            // The payment state is read on each run of this lambda, so the screen always draws the
            // latest value; the callbacks are built again on each run.
            MembershipScreen2.Content(
                state = state.value,
                onOpenTransaction = MembershipPaymentOpenTransaction(fragment),
                onOpenTransactionsList = MembershipPaymentOpenTransactionsList(fragment),
                onOpenPaymentProfile = MembershipPaymentOpenPaymentProfile(fragment),
                onNavigateBack = MembershipPaymentNavigateUp(fragment),
                onNavigateToAvailablePlans = NavigateToMembershipsLambda(fragment),
                composer,
                8,
            )
        }
    }
}
