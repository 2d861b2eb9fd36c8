/*
 * Renders the membership payment details screen in Compose. A scaffold's top bar goes back and
 * offers the available plans. Its body is either a full-size loading indicator or a scrolling
 * column of tappable rows built from MembershipPaymentState. The payment-method and last-payment
 * rows appear only when the state holds that data, the order-history row always appears, and all
 * navigation goes through the callbacks.
 */
package app.membership

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dropdown.LoadingScreen
import app.dropdown.TopAppBarTitled
import app.subscription.MembershipPaymentState
import app.util2.joinNonEmpty
import com.pelrotix.halo.R

/** The payment details of the active membership: its payment method and its payments. */
object MembershipScreen2 {

    /**
     * The payment method row opens the payment profile, the last payment opens its transaction
     * and the last row lists every transaction of the subscription.
     */
    @Composable
    fun Content(
        state: MembershipPaymentState,
        onOpenTransaction: () -> Unit,
        onOpenTransactionsList: () -> Unit,
        onOpenPaymentProfile: (String) -> Unit,
        onNavigateBack: () -> Unit,
        onNavigateToAvailablePlans: () -> Unit,
    ) {
        // The toolbar actions are built with the plans callback, then invoked with the app bar's
        // scope and tint.
        Scaffold(
            topBar = {
                TopAppBarTitled(
                    stringResource(R.string.membership_payment_details),
                    onBack = onNavigateBack,
                    actions = { tint -> ToolbarContent(onNavigateToAvailablePlans)(this, tint) }
                )
            }
        ) { paddingValues ->
            if (state.isLoading) {
                // While loading, only the indicator is drawn and no rows are built.
                LoadingScreen(Modifier.fillMaxSize().padding(paddingValues))
            } else {
            Column(modifier = Modifier.padding(paddingValues).verticalScroll(rememberScrollState())) {
                // Any null along this nullable chain hides the payment-method row.
                val payment = state.subscription?.details?.payment
                if (payment != null) {
                    // A card's type and number take precedence over the bank's name and account
                    // number. listOfNotNull drops nulls, and joinNonEmpty joins the rest with a
                    // space. For example, type "Visa" and number "1234" give "Visa 1234". The
                    // profile callback receives the String that ValueSelectionLambda takes from
                    // state.
                    ClickableRow(
                        header = stringResource(R.string.membership_payment_method).uppercase(),
                        title = payment.nickname,
                        subtitle = listOfNotNull(
                            payment.creditCard?.cardType ?: payment.bankAccount?.bankName,
                            payment.creditCard?.cardNumber ?: payment.bankAccount?.accountNumber,
                        ).joinNonEmpty(" "),
                        onClick = ValueSelectionLambda(state, onOpenPaymentProfile)
                    )
                }
                val transaction = state.transactionDetails
                if (transaction != null) {
                    // The date reads as the full month name, a two-digit day and a four-digit
                    // year.
                    ClickableRow(
                        header = stringResource(R.string.membership_last_payment).uppercase(),
                        title = transaction.invoiceNumber,
                        subtitle = transaction.createdAt.toString("MMMM dd, yyyy"),
                        onClick = onOpenTransaction
                    )
                }
                // The divider and the order-history row are drawn even when neither row above
                // exists; that row's subtitle is empty.
                Divider(modifier = Modifier.fillMaxWidth())
                ClickableRow(
                    header = stringResource(R.string.order_history).uppercase(),
                    title = stringResource(R.string.membership_all_transactions),
                    subtitle = "",
                    onClick = onOpenTransactionsList
                )
            }
            }
        }
    }
}
