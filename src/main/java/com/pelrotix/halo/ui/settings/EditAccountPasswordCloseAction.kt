/*
 * Zero-argument callback that pops back one destination via the password fragment's navigation
 * controller.
 */
package com.pelrotix.halo.ui.settings

import kotlin.jvm.internal.Lambda

class EditAccountPasswordCloseAction(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(0), Function0<Unit> {
  public override operator fun invoke() {
    editAccountPasswordFragment.navController.value.navigateUp()
  }
}
