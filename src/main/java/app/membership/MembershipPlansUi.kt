/*
 * Renders a scrollable membership plan screen with Jetpack Compose. PlanFamilySection shows a
 * current-membership header over a fixed no-membership box, then splits the family's categories:
 * the first non-selectable one is pulled out and drawn last under a standard-features header, and
 * the rest are drawn in list order as PlanCards whose clicks go to onPlanClick. PlanCard picks its
 * frame, click handling, title style and price text from the category's selectable flag and
 * payment types, then lists each feature through SectionTitle. Nothing is stored beyond values
 * remembered during composition.
 */
package app.membership

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.conditional
import app.subscription2.Category
import app.subscription2.SubscriptionFamily
import app.util2.HaloTypography
import app.util2.joinNonEmpty
import com.pelrotix.halo.R

/**
 * The padding is applied outside the scroll modifier, so it stays fixed while the content scrolls.
 * A null categories list draws no plan cards and no standard-features section.
 */
@Composable
fun PlanFamilySection(
    subscriptionFamily: SubscriptionFamily,
    paddingValues: PaddingValues,
    onPlanClick: (Category) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
        ,
        horizontalAlignment = Alignment.Start
    ){
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            stringResource(R.string.memberships_level_header).uppercase(),
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp,
                bottom = 16.dp
            )
            ,
            fontSize = 18.sp
            ,
            style = HaloTypography.sectionHeaderStyle(colorResource(R.color.primary_54))
        )
        // The box takes no membership input and shows only the no-membership text.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(
                colorResource(id = R.color.black_12),
                shape = RoundedCornerShape(8.dp)
            ))
        {
            Text(
                text=stringResource(id = R.string.memberships_no_membership),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(vertical = 32.dp),
                color = colorResource(R.color.primary_54),
                fontSize = 18.sp,
                fontFamily = HaloTypography.regularFontFamily()
            )
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp))
        Text(
            text= stringResource(id = R.string.memberships_available_memberships).uppercase(),
            modifier= Modifier.padding(horizontal = 16.dp),
            fontSize = 18.sp
            ,
            style = HaloTypography.sectionHeaderStyle(colorResource(R.color.primary_54))
        )
        // The first non-selectable category is listed separately as the standard features
        val defaultCategory = subscriptionFamily.categories?.firstOrNull{ !it.selectable }

        // minus drops only the first element equal to defaultCategory. For example, with
        // categories [A selectable, B not, C not], B becomes the default and the list becomes [A,
        // C]. C still gets a regular card here, but PlanCard gives it no click handler because it
        // is not selectable.
        val displayCategories = if (defaultCategory != null)
            subscriptionFamily.categories?.minus(defaultCategory)
        else subscriptionFamily.categories
        if(displayCategories != null) {
            for( category in displayCategories) {
                // Each lambda captures its own category, so a click reports the card that was
                // tapped.
                PlanCard(subscriptionFamily.name,category,selectable={
                    onPlanClick(category)
                })
            }
        }
        if(defaultCategory != null) {
            Text(
                stringResource(R.string.memberships_standard_features_header).uppercase(),
                modifier = Modifier.padding(
                    start=16.dp,
                    end=16.dp,
                    top = 32.dp)
                ,
                fontSize = 18.sp
                ,
                style = HaloTypography.sectionHeaderStyle(colorResource(R.color.primary_54))
            )
            // overrideUnselectable swaps the border for a filled grey background. The empty lambda
            // is never attached as a click handler, because this category is not selectable and
            // hasSelectableAction is false.
            PlanCard(subscriptionFamily.name,defaultCategory,overrideUnselectable = true,selectable = {})
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * selectable is a click callback. It only takes effect when the category itself is selectable.
 */
@Composable
fun PlanCard(
    familyName: String,
    category: Category,
    selectable: ((Category)->Unit)?,
    overrideUnselectable: Boolean = false
) {
    val borderColor = colorResource(id= R.color.primaryB_87)
    val unselectableColor = colorResource(id= R.color.black_12)
    // Both conditions must hold for the card to be clickable and to show the chevron. A selectable
    // category with a null callback is drawn without either.
    val hasSelectableAction = category.selectable && selectable != null
    val shape = RoundedCornerShape(8.dp)
    // The first conditional receives a background lambda for the override case and a border lambda
    // otherwise. Each lambda is remembered against its color and shape, so it stays the same
    // instance across recompositions while those inputs are equal. The outer padding comes before
    // the frame and the inner padding after, so the frame sits inside the 16dp margin and around
    // the content.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 16.dp)
            .conditional(overrideUnselectable, remember(unselectableColor, shape) {
                { background(unselectableColor, shape) }
            }, remember(borderColor, shape) {
                { border(1.dp, borderColor, shape = shape) }
            })
            .conditional(hasSelectableAction, {
                // Reached only when hasSelectableAction is true, so selectable is non-null here.
                clickable(onClick = OptionalItemAction(selectable, category))
            }, elseResolve = null)
            .padding(16.dp)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1 lets the text column take all width not used by the chevron, so long titles
            // wrap instead of pushing the icon off the card.
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    if(category.selectable) {
                        Text(
                            familyName,
                            modifier = Modifier.alignByBaseline(),
                            color = colorResource(R.color.primaryB_87),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                            ,
                            fontFamily = HaloTypography.mediumFontFamily()
                        )
                        // The badge background comes from category.color through Android's
                        // parseColor, which throws IllegalArgumentException on a string it cannot
                        // parse. That string must be a valid color such as "#RRGGBB".
                        Text(
                            category.name.uppercase(),
                            modifier=Modifier
                                .padding(start=8.dp)
                                .background(
                                    Color(android.graphics.Color.parseColor(category.color)),
                                    shape = RoundedCornerShape(100)
                                )
                                .padding(
                                    start=12.dp,
                                    end=12.dp,
                                    top=4.dp,
                                    bottom = 4.dp),
                            color = colorResource(R.color.white),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                            ,
                            fontFamily = HaloTypography.mediumFontFamily()
                        )
                    }
                    else {
                        // Non-selectable categories get no colored badge. Family and category name
                        // are combined into a single bold title instead.
                        Text(
                            listOf(familyName, category.name).joinNonEmpty(" "),
                            modifier = Modifier.alignByBaseline(),
                            color = colorResource(R.color.primaryB_87),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                            ,
                            fontFamily = HaloTypography.mediumFontFamily()
                        )
                    }

                }
                // Types without a payment schedule are dropped. Each remaining type becomes a pair
                // of amount and intervalId, and intervalId is later used as a string resource id.
                // The list is rebuilt only when category.types changes.
                val paymentTypes = remember(category.types) {
                    category.types?.mapNotNull { it.paymentScheduleType?.run{ it.amount to this.intervalId } }
                }
                // The freemium hint is shown when the category is not selectable, has no types, or
                // has no type with a payment schedule.
                Text(if (!paymentTypes.isNullOrEmpty() && category.selectable) {
                    val strBuilder = StringBuilder()
                    // Duplicate amount and interval pairs are shown once. For example, pairs
                    // (9.99, monthly) and (99, yearly) render as the filled template for the first
                    // pair, then the "or" string with spaces on each side, then the template for
                    // the second.
                    paymentTypes.distinct().forEachIndexed { index, pair ->
                        strBuilder.append(stringResource(id = R.string.payment_schedule_template,pair.first,stringResource(pair.second)))
                        if(index != paymentTypes.lastIndex) {
                            strBuilder.append(" ")
                            strBuilder.append(stringResource(id = R.string.payment_schedule_or))
                            strBuilder.append(" ")
                        }
                    }

                    strBuilder.toString()
                } else stringResource(id = R.string.memberships_freemium_hint),
                    modifier = Modifier.padding(top=8.dp)
                    ,
                    fontFamily = HaloTypography.regularFontFamily()
                )
            }
            if(hasSelectableAction) {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right_dark),
                    contentDescription = null,
                    modifier = Modifier.alignByBaseline()
                )
            }
        }
        // Each feature becomes one bulleted line under the header row. A null or empty features
        // list adds nothing.
        category.features?.forEach() {
            SectionTitle(title = it.name)
        }
    }
}

/**
 * The caller's modifier is applied first, then full width and an 8dp horizontal inset.
 */
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
        ,
    ) {
        // The 16dp padding on each side of the 6dp dot sets the indent between the bullet and the
        // feature text.
        Icon(
            imageVector = Icons.Filled.Circle,
            contentDescription = null,
            modifier =  Modifier
                .padding(horizontal = 16.dp)
                .size(6.dp)
                .align(Alignment.CenterVertically)
            ,
            tint = colorResource(id = R.color.primary_54)
        )
        Text(
            text = title,
            color = colorResource(id = R.color.primary_54)
            ,
            fontFamily = HaloTypography.regularFontFamily()
        )
    }
}
