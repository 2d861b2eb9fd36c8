/*
 * Callback that passes each edit of the verification code field to the view model's code handler.
 */
package com.pelrotix.halo.ui.settings

import kotlin.jvm.internal.Lambda

class EditAccountPasswordFieldChangeHandler(
    val editAccountPasswordFragment: EditAccountPasswordFragment,
) : Lambda<Unit>(1), Function1<String, Unit> {
  public override operator fun invoke(it: String) {
    editAccountPasswordFragment.viewModel.onVerificationCodeChanged(verificationCode = it)
  }
}
