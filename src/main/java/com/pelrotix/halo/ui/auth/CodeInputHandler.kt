package com.pelrotix.halo.ui.auth

import android.text.TextUtils
import com.pelrotix.halo.domain.auth.EmailVerificationViewModel
import kotlinx.coroutines.flow.update

class CodeInputHandler internal constructor(private val receiver: EmailVerificationViewModel) : (String) -> Unit {
    override fun invoke(code: String) {
        // Accepts digits only, up to six; submitting is enabled once all six are entered
        if (TextUtils.isDigitsOnly(code) && code.length <= 6) {
            // update applies the copy atomically, retrying if the state changes concurrently.
            receiver.state.update {
                it.copy(
                    code = it.code.copy(code),
                    isSubmitButtonEnabled = code.length == 6
                )
            }
        }
    }
}
