/*
 * Renders the membership checkout screen as one vertically scrolling column under a titled top
 * bar: a plan header, a payment method picker, the order total, the purchase conditions with two
 * tappable links, and a pay button. All data comes from the passed CheckoutState. Apart from
 * scroll position, the only local state is the chosen payment profile and the latest text layout
 * of the conditions paragraph. User actions leave through the callbacks, and paying hands the
 * chosen PaymentProfile to onPayClick. The header and the pay button appear only when the state
 * carries a subscription type.
 */
package app.membership

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.auth.PrimaryButton
import app.auth.SelectionDropdown
import app.billing3.PaymentProfile
import app.dropdown.LoadingScreen
import app.dropdown.TopAppBarTitled
import app.subscription.CheckoutState
import app.util2.HaloTypography.regularFontFamily
import app.util2.HaloTypography.boldFontFamily as headingFontFamily
import app.util2.joinNonEmpty
import com.pelrotix.halo.R

@Composable
fun showMembershipCheckout(
    state: CheckoutState,
    onAddNewPaymentClick: () -> Unit,
    onPayClick: (PaymentProfile) -> Unit,
    onTermsOfUseClick: () -> Unit,
    onRefundsClick: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBarTitled(
                title = stringResource(R.string.membership_checkout_title),
                onBack = onBack,
                actions = {
                    ToolbarCloseLambda(onClose = onClose)
                },
            )
        },
    ) { scaffoldPadding ->
        val isLoading = state.isLoading

        // Drawn above the scrolling content while loading.
        if (isLoading) LoadingScreen(Modifier.fillMaxSize().zIndex(1f))

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // The header is drawn only when both category and type are present; if either is null,
            // the whole block is skipped.
            state.subscriptionCategory?.also { category ->
                state.subscriptionType?.also { type ->
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(colorResource(R.color.primary_06))
                            .padding(32.dp),
                    ) {
                        // listOfNotNull drops a missing family, so a category without a family
                        // shows only its own name.
                        Text(
                            text = listOfNotNull(category.family?.name, category.name).joinNonEmpty(" "),
                            modifier = Modifier,
                            fontSize = 20.sp,
                            fontFamily = headingFontFamily(),
                        )

                        // This is reached only inside the header, so a type without a payment
                        // schedule makes composition throw IllegalArgumentException here.
                        val schedule =
                            type.paymentScheduleType
                                ?: throw IllegalArgumentException("Required value was null.")
                        // The template is filled with the schedule's name string, the raw amount
                        // and the schedule's interval string, in that order.
                        Text(
                            text =
                                stringResource(
                                    R.string.membership_period_template,
                                    stringResource(schedule.nameId),
                                    type.amount,
                                    stringResource(schedule.intervalId),
                                ),
                            modifier = Modifier.padding(top = 16.dp),
                            fontFamily = regularFontFamily(),
                        )
                    }
                }
            }

            Divider(modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp))

            Text(
                text = stringResource(R.string.membership_payment_method),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                fontFamily = headingFontFamily(),
            )

            // This list feeds both the initial selection below and the dropdown items.
            val paymentOptions = state.paymentMethods

            // Preselect the default payment method, else the last one.
            var selectedPaymentProfile: PaymentProfile? by
                remember(paymentOptions) {
                    // Because remember is keyed on the list, a new payment list resets the choice.
                    // For example, with [A, B (default), C] the choice is B, and with no default
                    // it is C. An empty list gives null, and the pay button then does nothing.
                    mutableStateOf(
                        paymentOptions.find { it.isDefault } ?: paymentOptions.lastOrNull(),
                    )
                }

            // Picking an item only updates local state; nothing is sent out until the pay button
            // is pressed.
            SelectionDropdown(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                items = state.paymentMethods,
                selectedItem = selectedPaymentProfile,
                toPresentation = PaymentLabelFormatter,
                onSelectItem = { selectedPaymentProfile = it },
            )

            // clickable comes before padding, so the padded area also responds to taps.
            Text(
                text = stringResource(R.string.membership_add_new_payment_method),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAddNewPaymentClick() }
                    .padding(horizontal = 16.dp),
                color = colorResource(R.color.brand_primary),
                fontFamily = regularFontFamily(),
            )

            Divider(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp))

            Text(
                text = stringResource(R.string.membership_order_summary),
                modifier = Modifier.padding(start = 16.dp),
                fontFamily = headingFontFamily(),
            )

            // The label, the weighted dashed line and the amount share the row, so the line
            // stretches to fill whatever width the two texts leave.
            Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
                Text(
                    text = stringResource(R.string.membership_order_total),
                    color = colorResource(R.color.primary_54),
                    fontFamily = regularFontFamily(),
                )

                // The color is resolved here because colorResource is composable and the Canvas
                // draw lambda is not.
                val lineColor = colorResource(R.color.primaryB_87)
                // Dashed leader between the label and the total.
                Canvas(modifier = Modifier.weight(1f)) {
                    // The line runs along the vertical center of the canvas, with 4px dashes and
                    // 4px gaps.
                    drawLine(
                        color = lineColor,
                        start = Offset(0f, center.y),
                        end = Offset(size.width, center.y),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f)),
                    )
                }

                // The amount uses two decimals in the default locale, so 9.5 shows as $9.50. A
                // missing subscription type shows $0.00.
                Text(
                    text = "$%.2f".format(state.subscriptionType?.amount ?: 0f),
                    fontFamily = regularFontFamily(),
                )
            }

            Divider(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp))

            Text(
                text = stringResource(R.string.membership_conditions_title),
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                fontFamily = headingFontFamily(),
            )

            Text(
                text = stringResource(R.string.membership_conditions_1),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                fontFamily = regularFontFamily(),
            )

            // These strings are read up front so that the builder below can search the conditions
            // text for each linked phrase.
            val conditionsText = stringResource(R.string.membership_conditions_2)
            val termsOfUse = stringResource(R.string.terms_of_use)
            val returnsAndRefunds = stringResource(R.string.returns_and_refunds)

            // Highlights the linked phrases and tags them for tap handling.
            val conditions = buildAnnotatedString {
                append(conditionsText)
                // indexOf finds only the first occurrence. If the phrase is absent, that link is
                // neither styled nor tappable. For example, a start of 10 and a phrase length of
                // 12 cover characters 10 to 21, since the end of 22 is exclusive.
                val termsStart = conditionsText.indexOf(termsOfUse)
                if (termsStart != -1) {
                    val termsEnd = termsOfUse.length + termsStart
                    addStyle(
                        SpanStyle(
                            color = colorResource(R.color.brand_primary),
                            textDecoration = TextDecoration.Underline,
                        ),
                        termsStart,
                        termsEnd,
                    )
                    // The tag is what the tap handler matches on, so it must stay identical to the
                    // string in the when branch below.
                    addStringAnnotation("terms-of-use", termsOfUse, termsStart, termsEnd)
                }
                // This is searched in the full text independently of the first phrase, so the two
                // links can appear in either order.
                val refundsStart = conditionsText.indexOf(returnsAndRefunds)
                if (refundsStart != -1) {
                    val refundsEnd = returnsAndRefunds.length + refundsStart
                    addStyle(
                        SpanStyle(
                            color = colorResource(R.color.brand_primary),
                            textDecoration = TextDecoration.Underline,
                        ),
                        refundsStart,
                        refundsEnd,
                    )
                    addStringAnnotation("returns-and-refunds", returnsAndRefunds, refundsStart, refundsEnd)
                }
            }

            // This holds the layout from the most recent onTextLayout call. Taps that arrive
            // before the first layout find null and are ignored.
            val textLayout = remember { mutableStateOf<TextLayoutResult?>(null) }

            Text(
                text = conditions,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .pointerInput(Unit) {
                        // The gesture block is keyed on Unit and is not restarted on
                        // recomposition, so it reads the layout through the state holder at tap
                        // time instead of capturing it.
                        detectTapGestures { position ->
                            val layout = textLayout.value ?: return@detectTapGestures
                            // The tap position is mapped to a character offset. Only annotations
                            // covering that offset count, so taps outside either link do nothing.
                            val offset = layout.getOffsetForPosition(position)
                            conditions.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                                when (annotation.tag) {
                                    "terms-of-use" -> onTermsOfUseClick()
                                    "returns-and-refunds" -> onRefundsClick()
                                }
                            }
                        }
                    },
                fontFamily = regularFontFamily(),
                onTextLayout = { textLayout.value = it },
            )

            Divider(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp))

            // The button shows the amount. Without a selected profile, onClick returns without
            // calling onPayClick.
            state.subscriptionType?.also { type ->
                PrimaryButton(
                    text = stringResource(R.string.membership_pay_template, type.amount),
                    onClick = { selectedPaymentProfile?.let(onPayClick) },
                )
            }
        }
    }
}
