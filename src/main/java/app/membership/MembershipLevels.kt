/*
 * Lays out a scrolling membership page for one subscription family. It shows a heading and a card
 * for the category matching the active slug, then an upgrade heading and cards for the family's
 * other selectable categories. Only the active card gets a click handler, which passes that
 * category back through onCurrentLevelClick.
 */
package app.membership

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.subscription2.Category
import app.subscription2.SubscriptionFamily
import app.util2.HaloTypography

@Composable
fun renderLevels(
    activeSubscriptionTypeSlug: String,
    subscriptionFamily: SubscriptionFamily,
    paddingValues: PaddingValues,
    onCurrentLevelClick: (Category) -> Unit,
    onUpgradeLevelClick: (Category) -> Unit
) {
    val categories = subscriptionFamily.categories

    // Null when categories is null or no slug matches; the heading above still shows, just without
    // a card.
    val activeCategory = categories?.find { it.slug == activeSubscriptionTypeSlug }

    // Padding comes before verticalScroll, so it stays fixed outside the scrolled content.
    Column(
        modifier = Modifier.padding(paddingValues).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(id = R.string.membership_active_level).uppercase(),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 32.dp),
            style = HaloTypography.mediumTextStyle(colorResource(id = R.color.primary_54)),
            fontSize = 18.sp
        )

        if (activeCategory != null) {
            PlanCard(
                familyName = subscriptionFamily.name,
                category = activeCategory,
                selectable = {
                    onCurrentLevelClick(activeCategory)
                }
            )
        }

        // Selectable categories other than the active one can be offered as upgrades.
        val upgradeableCategories = remember(categories) {
            // Excludes the active slug even when it is selectable, e.g. active basic with
            // selectable basic, plus and pro leaves plus and pro.
            categories?.filter { it.selectable && it.slug != activeSubscriptionTypeSlug }
        }

        // Null and empty both hide the upgrade heading as well as the cards.
        if (upgradeableCategories != null && upgradeableCategories.isNotEmpty()) {
            Text(
                stringResource(id = R.string.membership_upgrade_your_membership).uppercase(),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 32.dp),
                style = HaloTypography.mediumTextStyle(colorResource(id = R.color.primary_54)),
                fontSize = 18.sp
            )
            upgradeableCategories.forEach {
                // Upgrade cards get no selectable action, so only the active card responds.
                PlanCard(
                    familyName = subscriptionFamily.name,
                    category = it,
                    selectable = null
                )
            }
        }
    }
}
