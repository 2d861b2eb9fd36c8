/*
 * Zero-argument callback that navigates from the password screen to home by its action id, with no
 * arguments or navigation options.
 */
package com.pelrotix.halo.ui.settings

import com.pelrotix.halo.R
import kotlin.jvm.internal.Lambda

class NavigateToHomeAction(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(0), Function0<Unit> {
  public override operator fun invoke() {
    editAccountPasswordFragment.navController.value.navigate(resId =
        R.id.action_editAccountPasswordsFragment_to_homeFragment, args = null, navOptions =
        null)
  }
}
