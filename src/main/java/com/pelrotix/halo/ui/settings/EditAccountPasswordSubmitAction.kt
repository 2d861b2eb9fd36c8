/*
 * Zero-argument callback used by the send-email step; it calls the same view model submit as the
 * confirm action.
 */
package com.pelrotix.halo.ui.settings

import kotlin.jvm.internal.Lambda

class EditAccountPasswordSubmitAction(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(0), Function0<Unit> {
  public override operator fun invoke() {
    editAccountPasswordFragment.viewModel.submit()
  }
}
