package com.pelrotix.halo.ui.auth

/**
 * Invoking this only reads fragment.viewModel and discards the result.
 */
class SignUpFragmentInvalidateAction(val fragment: SignUpFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        this.fragment.viewModel
        return Unit
    }
}
