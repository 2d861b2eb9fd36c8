package app.wallet.ui

import androidx.compose.runtime.Composable
import ui.components.r2_2
import y5.j_2

@Composable
fun NavigationHostContent(
  controller: j_2
) {
  // A new NavigateUpAction wrapping the controller is built on every recomposition.
  r2_2.a(NavigateUpAction(controller), content = WalletLabelComposables.primaryLabel)
}
