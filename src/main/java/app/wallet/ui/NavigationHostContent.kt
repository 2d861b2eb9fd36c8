package app.wallet.ui

import androidx.compose.runtime.Composable
import ui.components.r2_2
import androidx.navigation.NavController

@Composable
fun NavigationHostContent(
  controller: NavController
) {
  // A new NavigateUpAction wrapping the controller is built on every recomposition.
  r2_2.a(NavigateUpAction(controller), content = WalletLabelComposables.primaryLabel)
}
