/*
 * Back handler for the payment details screen that asks the fragment's navigator to navigate up.
 */
package com.pelrotix.halo.ui.settings.membership

internal class MembershipPaymentNavigateUp(private val fragment: MembershipPaymentDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator.navigateUp()
    }
}
