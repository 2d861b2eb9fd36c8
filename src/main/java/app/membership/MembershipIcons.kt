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
    /**
     * Renders MembershipDetailsScreen from hard-coded sample data with three empty callbacks. No
     * purchase, status or existing subscription is supplied, so only the upgrade view for the
     * sample category shows.
     */
    @Composable
    fun ProPlanPreview() {
        val featureList = listOf(
            Category.Feature(
                title = "All RV Halo Freemium features",
                iconResId = R.drawable.ic_payment,
                serviceDescription = null,
                featureOrdinal = 1f
            ),
            Category.Feature(
                title = "10% off data plans",
                iconResId = R.drawable.ic_payment,
                serviceDescription = "Data plans description",
                featureOrdinal = 2f
            )
        )

        val family = Category.Family(
            name = "RV Halo",
            slug = "rv-halo",
            description = "RV Halo family"
        )

        val monthlyPlan = Subscription.SubscriptionType(
            id = 1,
            name = "RV Halo - Monthly",
            amount = 9.99f,
            cost = 0f,
            isActive = true,
            internalNotes = null,
            description = "Monthly",
            isMobile = true,
            stripePriceId = null,
            paymentScheduleType = Subscription.SubscriptionType.PaymentScheduleType.MONTHLY
        )

        // Twelve monthly payments come to 12 × 9.99 = 119.88, so this sample annual plan at 99.99
        // costs 19.89 less per year.
        val annuallyPlan = Subscription.SubscriptionType(
            id = 2,
            name = "RV Halo - Annually",
            amount = 99.99f,
            cost = 0f,
            isActive = true,
            internalNotes = null,
            description = "Annually",
            isMobile = true,
            stripePriceId = null,
            paymentScheduleType = Subscription.SubscriptionType.PaymentScheduleType.ANNUALLY
        )

        val planTypes = listOf(monthlyPlan, annuallyPlan)

        // The hex string and the float ordinal are passed through as given. Both sample plans are
        // attached here, as subscriptionTypes, together with the sample features and family.
        val subscriptionCategory = Category(
            name = "Pro",
            code = "pro",
            color = "#00567D",
            description = "Pro sub",
            ordinal = 1f,
            isFreemium = true,
            feature = featureList,
            subscriptionTypes = planTypes,
            family = family
        )

        MembershipDetailsScreen(
            state = SubscriptionDetailsState(
                detailsType = MembershipAction.UPGRADE,
                subscriptionCategory = subscriptionCategory,
                purchasedSubscription = null,
                freemiumSubscription = null,
                status = null,
                subscription = null,
                subscriptionFamily = "RV Halo"
            ),
            {},
            {},
            {}
        )
    }

    /**
     * These properties hold composable lambdas, not composed content. painterResource and
     * colorResource run each time a caller invokes the lambda inside a composition, so the white
     * tint resolves against the current resources.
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
