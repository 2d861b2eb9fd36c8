/*
 * Zero-argument callback that forwards a cancel press to the password fragment's view model.
 */
package com.pelrotix.halo.ui.settings

import kotlin.jvm.internal.Lambda

class EditAccountPasswordCancelAction(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(0), Function0<Unit> {
  public override operator fun invoke() {
    editAccountPasswordFragment.viewModel.cancel()
  }
}
