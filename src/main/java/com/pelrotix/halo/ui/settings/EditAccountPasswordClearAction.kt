/*
 * Zero-argument callback that asks the password fragment's view model to clear its input.
 */
package com.pelrotix.halo.ui.settings

import kotlin.jvm.internal.Lambda

class EditAccountPasswordClearAction(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(0), Function0<Unit> {
  public override operator fun invoke() {
    editAccountPasswordFragment.viewModel.clear()
  }
}
