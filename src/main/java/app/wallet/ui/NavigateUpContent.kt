/*
 * Material icon button that is always enabled, shows WalletIconComposables.primaryIcon, and on tap
 * asks the held NavController to navigate up.
 */
package app.wallet.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class NavigateUpContent(
    private val navigator: NavController,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = NavigateUpAdapter(navigator),
            enabled = true,
            content = WalletIconComposables.primaryIcon,
        )
    }
}
