/*
 * Callback that passes each edit of the repeat-password field to the view model's repeat-password
 * handler.
 */
package com.pelrotix.halo.ui.settings

import kotlin.jvm.internal.Lambda

class EditAccountPasswordConfirmInputHandler(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(1), Function1<String, Unit> {
  public override operator fun invoke(it: String) {
    editAccountPasswordFragment.viewModel.onRepeatPasswordChanged(input = it)
  }
}
