/*
 * Builds a fixed Pro membership category, with two features, the RV Halo family and a monthly and
 * an annual plan, and renders MembershipDetailsScreen from it in upgrade mode with empty
 * callbacks. It also holds two white-tinted toolbar icons, stored as composable lambdas so they
 * can be passed straight into slot parameters. The sample values are created inline on each
 * recomposition, and nothing here keeps state.
 */
package app.membership

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.ui.membership.MembershipAction
import app.subscription2.Category
import app.subscription.SubscriptionDetailsState
import app.billing3.Subscription
import com.pelrotix.halo.R

object MembershipIcons {
    @Composable
    fun ProPlanPreview() {
        // The features carry displayOrder 1f and 2f, and the first has a null description, so both
        // the with-description and without-description cases appear.
        val featureList = listOf(
            Category.Feature(
                name = "All RV Halo Freemium features",
                icon = R.drawable.ic_payment,
                description = null,
                displayOrder = 1f
            ),
            Category.Feature(
                name = "10% off data plans",
                icon = R.drawable.ic_payment,
                description = "Data plans description",
                displayOrder = 2f
            )
        )

        val family = Category.Family(
            name = "RV Halo",
            slug = "rv-halo",
            description = "RV Halo family"
        )

        // Both plans use trialAmount 0f and a null category, and differ only in id, price, titles
        // and payment schedule.
        val monthlyPlan = Subscription.SubscriptionType(
            id = 1,
            name = "RV Halo - Monthly",
            amount = 9.99f,
            trialAmount = 0f,
            autoRenew = true,
            shortTitle = "Monthly",
            description = "Monthly",
            selectable = true,
            category = null,
            paymentScheduleType = Subscription.SubscriptionType.PaymentScheduleType.MONTHLY
        )

        val annuallyPlan = Subscription.SubscriptionType(
            id = 2,
            name = "RV Halo - Annually",
            amount = 99.99f,
            trialAmount = 0f,
            autoRenew = true,
            shortTitle = "Annually",
            description = "Annually",
            selectable = true,
            category = null,
            paymentScheduleType = Subscription.SubscriptionType.PaymentScheduleType.ANNUALLY
        )

        // The list order puts the monthly plan first and the annual plan second.
        val planTypes = listOf(monthlyPlan, annuallyPlan)

        // Ties the features, plan types and family together into the single category the details
        // state refers to.
        val subscriptionCategory = Category(
            name = "Pro",
            slug = "pro",
            color = "#00567D",
            description = "Pro sub",
            displayOrder = 1f,
            selectable = true,
            features = featureList,
            types = planTypes,
            family = family
        )

        // The three empty lambdas are passed by position, so their order must follow the screen's
        // parameter order.
        MembershipDetailsScreen(
            state = SubscriptionDetailsState(
                detailsType = MembershipAction.UPGRADE,
                subscriptionCategory = subscriptionCategory,
                subscriptionFamily = "RV Halo"
            ),
            {},
            {},
            {}
        )
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility.
     */
    val ARROW_LEFT_ICON: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_left),
            contentDescription = null,
            tint = colorResource(R.color.white)
        )
    }

    val CLOSE_ICON: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close_x),
            contentDescription = null,
            tint = colorResource(R.color.white)
        )
    }
}
