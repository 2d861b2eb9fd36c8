/*
 * Submits the email sign-in form by launching a coroutine in the view model's scope that runs a
 * biometric availability check against the same view model.
 */
package com.pelrotix.halo.ui.auth

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.auth.CheckBiometricAvailability
import com.pelrotix.halo.domain.auth.SignInWithEmailViewModel
import kotlinx.coroutines.launch

class SignInLoginAction(private val viewModel: SignInWithEmailViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        val viewModel = this.viewModel
        // The launch returns at once, and the work is cancelled if the view model is cleared.
        viewModel.viewModelScope.launch { CheckBiometricAvailability(viewModel)() }
        return Unit
    }
}
