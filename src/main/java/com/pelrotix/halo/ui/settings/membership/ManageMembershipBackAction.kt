/*
 * Function object that pops one entry off the manage-membership fragment's back stack.
 */
package com.pelrotix.halo.ui.settings.membership

internal class ManageMembershipBackAction(private val fragment: ManageMembershipFragment) :
    () -> Unit {

    override operator fun invoke() {
        with(fragment) {
            navController.popBackStack()
        }
    }
}
