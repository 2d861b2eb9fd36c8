/*
 * Callable that binds one order to a handler and passes it on when invoked.
 */
package app.membership

import app.subscription2.TransactionDetails

class OrderClickAction(private val onClick: (TransactionDetails) -> Unit, private val order: TransactionDetails) : () -> Unit {
  override fun invoke() {
    onClick(order)
  }
}
