package app.wallet.ui

import y5.j_2

class NavigateUpAction(
  private val controller: j_2
) : () -> Unit {

  /**
   * Each call asks the controller to navigate up once.
   */
  override fun invoke() {
    controller.navigateUp()
  }
}
