/*
 * Callback that passes each edit of the new-password field to the view model's password handler.
 */
package com.pelrotix.halo.ui.settings

import kotlin.jvm.internal.Lambda

class EditAccountPasswordCurrentInputHandler(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(1), Function1<String, Unit> {
  public override operator fun invoke(it: String) {
    editAccountPasswordFragment.viewModel.onPasswordChanged(input = it)
  }
}
