/*
 * Icon button that navigates up through NavigateUpAction when clicked, showing the primary wallet
 * label as its content.
 */
package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.IconButton
import androidx.navigation.NavController

@Composable
fun NavigationHostContent(
  controller: NavController
) {
  IconButton(NavigateUpAction(controller), content = WalletLabelComposables.primaryLabel)
}
