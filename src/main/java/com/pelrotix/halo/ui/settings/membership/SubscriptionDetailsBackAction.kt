/*
 * Function object that pops one entry off the subscription-details fragment's back stack.
 */
package com.pelrotix.halo.ui.settings.membership

internal class SubscriptionDetailsBackAction(private val fragment: SubscriptionDetailsFragment) :
    () -> Unit {

    override operator fun invoke() {
        with(fragment) {
            navigatorDelegate.value.popBackStack()
        }
    }
}
