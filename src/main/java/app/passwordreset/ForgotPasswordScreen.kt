package app.passwordreset

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.a_2
import androidx.compose.ui.platform.f2_2
import androidx.compose.ui.platform.s2_2
import app.auth.PrimaryButton
import app.auth.TextInputField
import app.dropdown.InputState
import app.util2.HaloTypography
import b1.h2_2
import b1.s0_2
import com.pelrotix.halo.R
import f1.c_2
import g3.a0_2
import g3.o_2
import m1.i_2
import app.ui.widgets.t0_2
import app.ui.widgets.v0_2
import ui.components.k7_2
import w3.q_2

/**
 * Email entry for a password reset. Both the keyboard action and the button call onSubmit only
 * while canSubmit is true. The button is also disabled while isLoading is true.
 */
@Composable
public fun ForgotPasswordScreen(
    emailInputState: InputState,
    modifier: Modifier = Modifier,
    onEmailChanged: (String) -> Unit,
    onEmailFocusChanged: () -> Unit,
    onSubmit: () -> Unit,
    canSubmit: Boolean,
    isLoading: Boolean
) {
    // May be null, hence the ?. calls below.
    val keyboardController = f2_2.a()
    Column(
        modifier =
            o_2.a(
                h2_2.b(modifier, h2_2.a()),
                false
            ) {
                a0_2.a(this)
            },
        verticalArrangement = c_2.c,
        horizontalAlignment = androidx.compose.ui.Alignment.a_3.m
    ) {
        s0_2.a(
            modifier =
                e_2.j(
                    f_2.p(
                        Modifier,
                        120.dp
                    ),
                    top = 62.dp
                ),
            painter = f3.d_2.a(R.drawable.ic_logo),
            contentDescription = null
        )

        k7_2.b(
            text = f3.f_2.a(R.string.forgot_password),
            modifier =
                e_2.j(
                    Modifier,
                    top = 16.dp
                ),
            fontSize = q_2.b(18),
            fontFamily = HaloTypography.boldFontFamily()
        )

        TextInputField(
            modifier =
                s2_2.a(
                    a_2.a(
                        e_2.j(
                            Modifier,
                            top = 32.dp
                        )
                    ) {
                        onEmailFocusChanged()
                    },
                    "emailInput"
                ),
            state = emailInputState,
            onValueChange = onEmailChanged,
            // email keyboard with a done action
            keyboardOptions = v0_2(0, 6, 7, 3),
            keyboardActions =
                run {
                    // One handler fills every action slot, so any IME action the keyboard reports
                    // submits the same way. When canSubmit is false, the action does nothing and
                    // the keyboard stays open.
                    val onAny: n1.s0_2.() -> Unit = {
                        if (canSubmit) {
                            onSubmit()
                            keyboardController?.hide()
                        }
                    }
                    t0_2(onAny, onAny, onAny, onAny, onAny, onAny)
                },
            trailingIcon = {
                if (emailInputState.isValid) {
                    s0_2.a(
                        painter = f3.d_2.a(R.drawable.ic_check_green),
                        contentDescription = null
                    )
                }
            }
        )

        // Submits and then hides the keyboard, in the same order as the keyboard action.
        PrimaryButton(
            modifier =
                s2_2.a(
                    e_2.j(
                        Modifier,
                        top = 64.dp
                    ),
                    testTag = "submitButton"
                ),
            shape = i_2.b(8),
            text =
                f3.f_2.a(
                    R.string
                        .submit
                ),
            enabled = canSubmit && isLoading.not(),
            isLoading = isLoading,
            onClick = {
                onSubmit()
                keyboardController?.hide()
            }
        )
    }
}
