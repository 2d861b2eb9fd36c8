/*
 * Captures the texts and two click handlers for a payment card so the card can be passed as
 * composable content. Invoking it renders PaymentCard with those values in the same order.
 */
package app.membership

import androidx.compose.runtime.Composable

internal class ReturnsPolicyContent(
    val label: String,
    val description: String,
    val actionLabel: String,
    val detail: String,
    val onFirstClick: () -> Unit,
    val onSecondClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PaymentCard(
            label,
            description,
            actionLabel,
            detail,
            onFirstClick,
            onSecondClick
        )
    }
}
