package com.pelrotix.halo.ui.settings.membership

import app.membership.MembershipScreen2
import app.subscription.MembershipPaymentState
import v1.f4_2
import v1.l_2
import v1.x1_2

/**
 * Builds the payment details screen, with every callback bound to the same fragment.
 */
class MembershipPaymentContentLambda internal constructor(
    state: x1_2<MembershipPaymentState>,
    private val fragment: MembershipPaymentDetailsFragment
) : (l_2, Int) -> Unit {

    private val state: f4_2<MembershipPaymentState> = state

    override fun invoke(composer: l_2, changed: Int) {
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
