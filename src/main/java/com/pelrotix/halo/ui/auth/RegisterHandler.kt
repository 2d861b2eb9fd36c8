/*
 * Starts the email sign-up flow in the view model's coroutine scope when invoked.
 */
package com.pelrotix.halo.ui.auth

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel
import com.pelrotix.halo.domain.auth.SignUpWithEmailFlow
import kotlinx.coroutines.launch

class RegisterHandler(
    private val viewModel: SignUpWithEmailViewModel,
) : () -> Unit {

    override fun invoke() {
        // viewModelScope cancels the flow when the view model is cleared; each invocation launches
        // another flow.
        viewModel.viewModelScope.launch(
            block = { SignUpWithEmailFlow(
                viewModel
            )() }
        )
    }
}
