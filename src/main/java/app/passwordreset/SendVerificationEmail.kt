package app.passwordreset

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.s2_2
import app.auth.PrimaryButton
import app.util2.HaloTypography
import com.pelrotix.halo.R
import f1.c_2
import g3.a0_2
import g3.o_2
import androidx.compose.ui.Alignment
import m1.i_2
import ui.components.k7_2

/**
 * Shows the address the message goes to and a button that sends it. The button is disabled while
 * isLoading is true, so onSendAction can't be tapped again while a send is running.
 */
@Composable
public fun SendVerificationEmail(
    modifier: Modifier = Modifier,
    email: String,
    onSendAction: () -> Unit,
    isLoading: Boolean
) {
    // Shared by both text blocks so their outer edges line up.
    val padding = 16.dp
    Column(
        modifier =
            o_2.a(
                f_2.c(modifier),
                false
            ) {
                a0_2.a(this)
            },
        verticalArrangement = c_2.c,
        horizontalAlignment = Alignment.a_3.l
    ) {
        k7_2.b(
            text = f3.f_2.a(R.string.password_verification_send_to_email),
            modifier =
                e_2.j(
                    f_2.d(
                        Modifier,
                        1f
                    ),
                    padding,
                    padding,
                    padding
                ),
            fontFamily = HaloTypography.boldFontFamily()
        )
        k7_2.b(
            text = email,
            modifier =
                e_2.h(
                    f_2.d(
                        Modifier,
                        1f
                    ),
                    padding
                )
        )

        // The test tag is the handle UI tests use to find this button. Its enabled flag is the
        // inverse of isLoading.
        PrimaryButton(
            modifier =
                s2_2.a(
                    e_2.j(
                        Modifier,
                        top = 64.dp
                    ),
                    "send_verification_button"
                ),
            shape = i_2.b(8),
            text =
                f3.f_2.a(
                    R.string.password_verification_send
                ),
            enabled = isLoading.not(),
            isLoading = isLoading,
            onClick = onSendAction
        )
    }
}
