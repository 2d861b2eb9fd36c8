/*
 * Click callback that asks the NavController to navigate up one destination.
 */
package app.wallet.ui

import androidx.navigation.NavController

class NavigateUpAction(
  private val controller: NavController
) : () -> Unit {

  override fun invoke() {
    controller.navigateUp()
  }
}
