/*
 * Top-bar action content for the payment profile screen. It shows one icon button with
 * WalletIconComposables.secondaryIcon. The button is enabled only while the view model's canSubmit
 * value is true, and a click runs PaymentProfileSaveAction for this profile id.
 */
package app.wallet.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentProfileTopBarContent(
    private val viewModel: PaymentProfileDetailsViewModel,
    private val profileId: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            // collectAsState makes the button recompose whenever canSubmit changes.
            val canSubmit by viewModel.canSubmit.collectAsState()
            IconButton(
                onClick = PaymentProfileSaveAction(viewModel, profileId),
                enabled = canSubmit,
                content = WalletIconComposables.secondaryIcon,
            )
        }
    }
}
