/*
 * A composable function object that holds transaction details, a modifier and a dismiss callback,
 * and passes them unchanged to OrderItem when invoked.
 */
package app.membership

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.subscription2.TransactionDetails

class MembershipCancelContent(
    private val state: TransactionDetails,
    private val modifier: Modifier,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        OrderItem(state, modifier, onDismiss)
    }
}
