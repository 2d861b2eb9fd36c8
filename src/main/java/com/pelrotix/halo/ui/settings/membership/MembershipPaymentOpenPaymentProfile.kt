/*
 * Opens the payment profile details screen for the given id.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.core.os.bundleOf
import com.pelrotix.halo.R

internal class MembershipPaymentOpenPaymentProfile(
  private val fragment: MembershipPaymentDetailsFragment
) : (String) -> Unit {
    override fun invoke(paymentProfileId: String) {
        // The id goes under the PAYMENT_PROFILE_ID key, which the receiving screen has to read
        // with the same string.
        fragment.navigator.navigate(
            R.id.action_membershipPaymentDetailsFragment_to_paymentProfileDetailsFragment,
            bundleOf("PAYMENT_PROFILE_ID" to paymentProfileId), null
        )
    }
}
