/*
 * Renders a scrolling membership screen in Jetpack Compose. It shows the subscription's level and
 * renewal date as tappable rows, then a manage button, then cards listing benefits.
 * MembershipContent reads the subscription details once and hands each tap to the caller through
 * callbacks. ActiveBenefits builds BenefitsSection cards filled with BenefitItem rows: first for
 * the subscription's own category features, then for the family's first non-selectable category.
 * Features in each card are sorted by displayOrder, and the last row in each card gets no bottom
 * padding.
 */
package app.membership

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.PrimaryButton
import app.util2.HaloTypography
import app.util2.joinNonEmpty
import com.pelrotix.halo.R
import org.joda.time.DateTime
import app.billing3.Subscription
import app.subscription2.SubscriptionFamily

/**
 * Top-level screen body that stacks the subscription rows, the manage button and the benefits in
 * one vertically scrolling Column.
 */
@Composable
fun MembershipContent(
    subscription: Subscription,
    family: SubscriptionFamily?,
    paddingValues: PaddingValues,
    onSubscriptionClick: () -> Unit,
    onRenewalClick: () -> Unit,
    onManageClick: () -> Unit,
) {
    // The caller's paddingValues are applied before verticalScroll, so that padding stays outside
    // the scrolling area and does not scroll with the content.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(8.dp))
        // requireNotNull throws IllegalArgumentException when details is null, so callers must
        // pass a subscription whose details are loaded.
        val subDetails = requireNotNull(subscription.details)
        // The subtitle fills payment_schedule_template with the amount and the payment schedule as
        // its format arguments.
        ClickableRow(
            header = stringResource(id = R.string.memberships_level_header).uppercase(),
            title = subDetails.name,
            subtitle = stringResource(
                R.string.payment_schedule_template,
                subDetails.amount,
                subDetails.paymentSchedule
            ),
            onClick = onSubscriptionClick
        )
        // Remembered against subDetails.payment, so the string is rebuilt only when that value
        // changes by equality. Card fields take priority over bank fields. With no credit card,
        // the string is the nickname, bank name and account number. A card with a null cardType
        // still falls back to bankAccount?.bankName. listOfNotNull drops null parts before they
        // are joined with spaces.
        val paymentString = remember(subDetails.payment) {
            val creditCard = subDetails.payment.creditCard
            val bankAccount = subDetails.payment.bankAccount
            listOfNotNull(
                subDetails.payment.nickname,
                creditCard?.cardType ?: bankAccount?.bankName,
                creditCard?.cardNumber ?: bankAccount?.accountNumber,
            ).joinNonEmpty(" ")
        }
        Spacer(Modifier.height(16.dp))
        val renewalDate = subDetails.renewsAt
        // True when the renewal instant is earlier than now plus 7 days, which includes dates
        // already past. A renewal 3 days out gives true, and one 10 days out gives false. The
        // current time is read again on every recomposition.
        val renewsSoon = DateTime().plusDays(7).millis > renewalDate.millis
        // When renewal is soon, the formatted date is passed into memberships_expires_in and the
        // title turns the warning color. Otherwise the title shows only the date in the "MMMM dd,
        // yyyy" pattern.
        ClickableRow(
            header = stringResource(id = R.string.memberships_renewal_header).uppercase(),
            title = renewalDate.takeIf { renewsSoon }
                ?.let { stringResource(R.string.memberships_expires_in, it.toString("MMMM dd, yyyy")) }
                ?: renewalDate.toString("MMMM dd, yyyy"),
            subtitle = paymentString,
            onClick = onRenewalClick,
            titleColor = if (renewsSoon) {
                colorResource(R.color.brand_warning)
            } else {
                colorResource(R.color.primaryB_87)
            }
        )
        PrimaryButton(
            modifier = Modifier
                .padding(vertical = 32.dp),
            shape = RoundedCornerShape(8.dp),
            text = stringResource(R.string.memberships_manage_membership),
            onClick = onManageClick,
        )
        Divider(modifier = Modifier.fillMaxWidth())
        // ActiveBenefits has no container of its own, so its spacer, header row and cards are
        // stacked directly in this Column.
        ActiveBenefits(subscription, family)
    }
}

/**
 * Draws one benefit as a 48dp icon tile beside a title and an optional subtitle. IntrinsicSize.Min
 * lets the text column's fillMaxHeight match the row height, so Arrangement.Center centers the
 * text against the tile.
 */
@Composable
fun BenefitItem(
    @DrawableRes iconRes: Int?,
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    iconColor: Color = colorResource(R.color.brand_positive),
    iconBackground: Color = colorResource(R.color.white),
    bottomPadding: Dp = 24.dp
) {
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(bottom = bottomPadding),
        horizontalArrangement = Arrangement.Start,
    ) {
        if (iconRes != null) {
            // The background is drawn across the full 48dp before the 10dp padding, so the icon
            // sits inset at 28dp inside a colored tile.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .background(shape = RoundedCornerShape(8.dp), color = iconBackground)
                    .padding(10.dp)
                    .align(Alignment.CenterVertically),
                tint = iconColor
            )
        } else {
            // With no icon, an empty tile of the same size keeps the titles of every row aligned.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(shape = RoundedCornerShape(8.dp), color = iconBackground)
                    .align(Alignment.CenterVertically)
            )
        }
        // weight(1f) gives the text all the width left after the tile.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = colorResource(id = R.color.primaryB_87),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = HaloTypography.boldFontFamily(),
            )
            // A null subtitle is skipped. The title keeps its 4dp bottom padding either way.
            if (subtitle != null) Text(
                text = subtitle,
                color = colorResource(id = R.color.primary_54),
                fontSize = 16.sp,
                fontFamily = HaloTypography.regularFontFamily(),
            )
        }
    }
}

/**
 * Card holding a title, an optional subtitle and caller-supplied rows. The first 16dp horizontal
 * padding is an outer margin outside the rounded background, and the second 16dp is the inner
 * padding. benefits runs in ColumnScope, so rows can use column modifiers.
 */
@Composable
fun BenefitsSection(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    backgroundColor: Color = colorResource(R.color.black_12),
    titleAlignment: Alignment.Horizontal = Alignment.Start,
    benefits: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = backgroundColor, shape = RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        // titleAlignment is applied through ColumnScope.align, so it moves only the title within
        // the card width.
        Text(
            text = title,
            modifier = Modifier
                .padding(bottom = 8.dp)
                .align(titleAlignment),
            color = colorResource(id = R.color.primaryB_87),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = HaloTypography.boldFontFamily(),
        )
        if (subtitle != null) Text(
            text = subtitle,
            modifier = Modifier.padding(bottom = 8.dp),
            color = colorResource(id = R.color.primary_54),
            fontSize = 16.sp,
            fontFamily = HaloTypography.regularFontFamily(),
        )
        benefits()
    }
}

/**
 * Emits a header, a tappable row and a divider as siblings with no wrapping layout, so the
 * caller's layout decides how they stack.
 */
@Composable
fun ClickableRow(
    header: String,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    titleColor: Color = colorResource(R.color.primaryB_87)
) {
    Text(
        text = header,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        fontSize = 18.sp,
        style = HaloTypography.headerTextStyle(colorResource(id = R.color.primary_54)),
    )
    // clickable comes after the horizontal padding, so the 16dp side margins are not part of the
    // touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable { onClick() }
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = titleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = HaloTypography.boldFontFamily(),
            )
            Text(
                text = subtitle,
                fontFamily = HaloTypography.regularFontFamily(),
            )
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron_right_dark),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp)
        )
    }
    // The 24dp top padding separates the row from the divider line beneath it.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
    )
}

/**
 * Emits the benefits header and up to two cards straight into the caller's layout.
 */
@Composable
fun ActiveBenefits(activeSubscription: Subscription, family: SubscriptionFamily?) {
    Spacer(Modifier.height(32.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_spark),
            contentDescription = null,
            tint = colorResource(R.color.brand_positive)
        )
        Text(
            text = stringResource(id = R.string.memberships_your_benefits_header),
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
            color = colorResource(id = R.color.primaryB_87),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = HaloTypography.boldFontFamily(),
        )
    }
    // Throws NullPointerException if details is null, matching the requireNotNull in
    // MembershipContent.
    val activeSubDetails = activeSubscription.details!!
    BenefitsSection(title = activeSubDetails.name) {
        // If type, category or features is null, the card shows only its title. The last-index
        // check compares against the unsorted list, which has the same size as the sorted one.
        // With 3 features, indices 0 and 1 get 24dp of bottom padding and index 2 gets 0dp.
        activeSubscription.type?.category?.features?.sortedBy { it.displayOrder }?.forEachIndexed { index, benefit ->
            BenefitItem(
                iconRes = benefit.icon,
                title = benefit.name,
                subtitle = benefit.description,
                iconColor = colorResource(R.color.brand_positive),
                bottomPadding = 24.dp.takeIf { index != activeSubscription.type.category.features.size - 1 }
                    ?: 0.dp
            )
        }
    }

    // Family benefits
    family?.let { family ->
        family.categories?.find { !it.selectable }?.let { defaultCategory ->
            val benefits = defaultCategory.features
            // Uses the first category with selectable false. If the family is null or no such
            // category exists, neither this card nor the spacer below is shown. The 16dp top
            // padding separates this card from the subscription card.
            BenefitsSection(title = defaultCategory.name, modifier = Modifier.padding(top = 16.dp)) {
                // A null features list leaves the card with only its title. These rows use the
                // freemium_icon tint instead of brand_positive.
                benefits?.sortedBy { it.displayOrder }?.forEachIndexed { index, benefit ->
                    BenefitItem(
                        iconRes = benefit.icon,
                        title = benefit.name,
                        subtitle = benefit.description,
                        iconColor = colorResource(R.color.freemium_icon),
                        bottomPadding = 24.dp.takeIf { index != benefits.size - 1 } ?: 0.dp
                    )
                }
            }
            // Adds bottom space only when the family card is drawn.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
