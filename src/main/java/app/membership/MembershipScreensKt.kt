/*
 * Renders a membership details screen in Jetpack Compose. It shows a top bar with back and close
 * buttons, then a header and benefits list tinted with the subscription category's colour. Unless
 * the action is VIEW, it also shows a radio list of subscription types and a purchase button.
 * MembershipOption draws one radio row, while MembershipDetailsScreen holds the chosen type in
 * remembered state, passes it into each row, updates it from each row's onSelect, and hands it to
 * onGetMembership when the button is pressed. Navigation and purchasing are left to the caller
 * through the three callbacks.
 */
package app.membership

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.ui.membership.MembershipAction
import app.billing3.Subscription.SubscriptionType
import com.pelrotix.halo.R
import app.dropdown.LoadingScreen
import app.subscription.SubscriptionDetailsState
import app.util2.HaloTypography
import java.util.Locale

/**
 * Draws one selectable period row: a radio button plus a label built from the option's payment
 * schedule, and the whole row reacts to taps by calling onSelect.
 */
@Composable
fun MembershipOption(selected: SubscriptionType?, option: SubscriptionType, onSelect: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect() }
            .padding(vertical = 16.dp)
    ) {
        // With onClick null the radio button takes no taps of its own, so selection happens only
        // through the clickable Row. It shows as checked when the ids match, so a different
        // instance with the same id still counts as selected.
        RadioButton(
            selected = selected?.id == option.id,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(R.color.brand_primary)
            )
        )
        // Throws IllegalArgumentException during composition if an option has no payment schedule
        // type, so every listed type must carry one.
        val paymentScheduleType = requireNotNull(option.paymentScheduleType)
        // The template receives three arguments in this order: the schedule's name, the option's
        // name, and the schedule's interval text.
        Text(
            text = stringResource(
                R.string.membership_period_template,
                stringResource(paymentScheduleType.nameId),
                option.name,
                stringResource(paymentScheduleType.intervalId)
            ),
            modifier = Modifier.padding(horizontal = 16.dp),
            fontFamily = HaloTypography.boldFontFamily
        )
    }
}

/**
 * Builds the full details screen from state. Back and close go straight to their callbacks, and
 * the purchase button reports the currently selected type, which may be null.
 */
@Composable
fun MembershipDetailsScreen(
    state: SubscriptionDetailsState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onGetMembership: (SubscriptionType?) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (state.isLoading) {
            // zIndex(1f) draws the loader above the Column, which is still composed underneath it
            // while loading.
            LoadingScreen(modifier = Modifier.fillMaxSize().zIndex(1f))
        }
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for unknown formats. For example, "#FF0000" becomes red with alpha 0.7.
        val category = state.subscriptionCategory
        // Category colour at 70% opacity, white when the category has none
        val backgroundColor = category?.color?.let { ComposeColor(Color.parseColor(it)).copy(alpha = 0.7f) }
            ?: colorResource(R.color.white)
        // Padding is applied before the background, so the tint starts below the status bar
        // instead of filling it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .background(backgroundColor)
        ) {
            // SpaceBetween keeps back at the start edge and close at the end edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                IconButton(onClick = onBack) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
                IconButton(onClick = onClose) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
            // Without a category, only the top bar is shown: no header, no benefits, no period
            // list and no button.
            if (category != null) {
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 32.dp)
                        .align(Alignment.CenterHorizontally)
                ) {
                    Text(
                        text = state.subscriptionFamily,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = colorResource(R.color.white),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = HaloTypography.headingFontFamily
                    )
                    // The category badge uses a pill shape: the outer padding spaces it from the
                    // family name, RoundedCornerShape(100) rounds the ends completely, and the
                    // inner padding sits inside the coloured pill.
                    Text(
                        text = category.name.uppercase(Locale.ROOT),
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .background(ComposeColor(Color.parseColor(category.color)), RoundedCornerShape(100))
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = colorResource(R.color.white),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = HaloTypography.headingFontFamily
                    )
                }
                BenefitsSection(
                    title = stringResource(R.string.membership_details_your_benefits_template, category.name),
                    backgroundColor = colorResource(R.color.theme_background),
                    titleAlignment = Alignment.CenterHorizontally
                ) {
                    // Icons use the category colour at full strength over the same colour at 20%
                    // alpha. Null features simply produce no items.
                    val color = ComposeColor(Color.parseColor(category.color))
                    category.features?.forEach { benefit ->
                        BenefitItem(
                            benefit.icon,
                            benefit.name,
                            benefit.description,
                            iconColor = color,
                            iconBackground = color.copy(alpha = 0.2f)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(32.dp))
                // VIEW only displays the category, so both the period picker and the purchase
                // button are left out.
                if (state.detailsType != MembershipAction.VIEW) {
                    val subscriptionTypes = category.types
                    // remember has no keys, so the default is picked once from the type ordering
                    // defined by SubscriptionType and is not reset if category.types later
                    // changes. For example, if the sorted list is [monthly, yearly], monthly
                    // starts selected. A null or empty list starts the selection as null.
                    var selectedOption by remember {
                        mutableStateOf(subscriptionTypes?.sorted()?.firstOrNull())
                    }
                    // An empty or null type list hides the picker, but the button below is still
                    // shown and passes the null selection on.
                    if (!subscriptionTypes.isNullOrEmpty()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .background(colorResource(R.color.theme_background), RoundedCornerShape(8.dp))
                                .padding(16.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.membership_select_period),
                                modifier = Modifier
                                    .padding(bottom = 16.dp)
                                    .align(Alignment.CenterHorizontally),
                                color = colorResource(R.color.primaryB_87),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = HaloTypography.headingFontFamily
                            )
                            // Sorting again here keeps rows in the same order used for the default
                            // choice. The index is compared with the unsorted list's lastIndex,
                            // which is the same length, so with three types dividers follow rows 0
                            // and 1 only.
                            subscriptionTypes.sorted().forEachIndexed { index, option ->
                                MembershipOption(selectedOption, option) { selectedOption = option }
                                if (index != subscriptionTypes.lastIndex) {
                                    Divider(modifier = Modifier.fillMaxWidth())
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    // The button is always enabled, so onGetMembership can be called with null
                    // when there are no types.
                    Button(
                        onClick = { onGetMembership(selectedOption) },
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        enabled = true,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.full_black),
                            contentColor = colorResource(R.color.white)
                        ),
                        contentPadding = PaddingValues(14.dp)
                    ) {
                        // GET shows the "get membership" text, and any other non-VIEW action shows
                        // the "upgrade" text.
                        Text(
                            text = stringResource(
                                if (state.detailsType == MembershipAction.GET) R.string.membership_get_membership
                                else R.string.membership_upgrade_membership
                            ),
                            fontSize = 16.sp,
                            fontFamily = HaloTypography.boldFontFamily,
                            style = LocalTextStyle.current.copy(
                                letterSpacing = MaterialTheme.typography.button.letterSpacing
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }
        }
    }
}
