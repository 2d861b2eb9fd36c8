/*
 * Renders a scrollable transaction detail page under a titled toolbar whose action slot downloads
 * or shares the document. Every value comes from the TransactionDetails passed in, and the only
 * state held here is the scroll position. The sections appear in this order: invoice number and
 * total, placement time and billing name, payment method, then a single item line.
 */
package app.membership

import androidx.compose.foundation.Canvas
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.subscription.DownloadState
import app.subscription2.TransactionDetails
import app.dropdown.TopAppBarTitled as Toolbar
import app.util2.HaloTypography.boldFontFamily
import app.util2.HaloTypography.regularFontFamily
import com.pelrotix.halo.R

@Composable
fun TransactionDetails(
    downloadState: DownloadState,
    transactionDetails: TransactionDetails,
    onBack: () -> Unit,
    onDownload: () -> Unit
) {
    // The toolbar hands its own color to ToolbarContent2, so the spinner and share icon match the
    // bar. The scaffold padding is applied after verticalScroll, so it insets the scrolled content
    // itself and keeps the first text clear of the top bar.
    Scaffold(
        topBar = {
            Toolbar(
                title = stringResource(R.string.membership_transaction_details),
                onBack = onBack,
                actions = { color -> ToolbarContent2(downloadState, onDownload, color) }
            )
        }
    ) { pv ->
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(pv)) {
            // The invoice number is substituted into a localized template.
            Text(
                text = stringResource(R.string.order_details_invoice_template, transactionDetails.invoiceNumber),
                color = colorResource(R.color.brand_primary),
                fontSize = 20.sp,
                fontFamily = boldFontFamily(),
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 8.dp)
            )

            // The total shows amount.authorized, the same value formatted as the item price
            // further down.
            Text(
                text = stringResource(R.string.order_details_total_template, transactionDetails.amount.authorized),
                fontSize = 18.sp,
                fontFamily = boldFontFamily(),
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 4.dp)) {
                Text(
                    text = stringResource(R.string.order_details_placed_at),
                    color = colorResource(R.color.primary_54),
                    fontFamily = regularFontFamily(),
                    modifier = Modifier.padding(end = 4.dp)
                )

                // The pattern gives month/day/four-digit year, then 24-hour time with seconds,
                // then the zone.
                Text(
                    text = transactionDetails.createdAt.toString("MM/dd/yyyy, HH:mm:ss z"),
                    fontFamily = regularFontFamily()
                )
            }

            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                Text(
                    text = stringResource(R.string.order_details_account),
                    color = colorResource(R.color.primary_54),
                    fontFamily = regularFontFamily(),
                    modifier = Modifier.padding(end = 4.dp)
                )

                // The billing first and last names are joined with a single space.
                with(transactionDetails.address.billTo) {
                    Text(
                        text = listOf(firstName, lastName).joinToString(separator = " "),
                        fontFamily = regularFontFamily()
                    )
                }
            }

            Divider(
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp)
            )

            Text(
                text = stringResource(R.string.order_details_payment_method_header),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = boldFontFamily(),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 4.dp)
            )

            with(transactionDetails.payment) {
                val card = creditCard
                val account = bankAccount
                // The name and the number fall back independently. Each uses the card field when
                // it is non-null and otherwise the bank account field. For example, a card with
                // type "Visa" and number "****1111" gives "Visa ****1111". A bank account alone
                // gives its bank name and account number.
                val methodName = card?.cardType ?: account?.bankName
                val methodNumber = card?.cardNumber ?: account?.accountNumber

                Text(
                    text = listOf(methodName, methodNumber).joinToString(separator = " "),
                    fontFamily = regularFontFamily(),
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }

            Divider(
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp)
            )

            Text(
                text = stringResource(R.string.order_details_items_header),
                fontSize = 18.sp,
                fontFamily = boldFontFamily(),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp)
            )

            // Bottom alignment keeps the item name, the drawn line and the price level along the
            // row's bottom edge.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = transactionDetails.subscription.name.orEmpty(),
                    color = colorResource(R.color.primary_54),
                    fontFamily = regularFontFamily()
                )

                // colorResource is composable and cannot be called inside the Canvas draw lambda,
                // so the color is resolved here first.
                val lineColor = colorResource(R.color.primaryB_87)

                // Fills the space between the item name and its price
                Canvas(modifier = Modifier.weight(1f)) {
                    // weight(1f) gives the canvas all the width left after both texts are
                    // measured. The line runs along the canvas's bottom edge across that width.
                    drawLine(
                        color = lineColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height)
                    )
                }

                // "$%" is not a Kotlin template, so the dollar sign is kept as literal text.
                // Rounding is to two decimals, so 9.99 gives "$9.99" and 99.999 gives "$100.00".
                // String.format uses the default locale, which can change the decimal separator.
                val amount = "$%.2f".format(transactionDetails.amount.authorized)

                Text(
                    text = amount,
                    fontFamily = regularFontFamily()
                )
            }

            Divider(
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp)
            )

            // The scrolled column ends with BottomSpacer, after the last divider.
            BottomSpacer()
        }
    }
}
