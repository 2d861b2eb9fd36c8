/*
 * Builds the memberships screen: a titled top bar with back and close actions, and a body chosen
 * from the state. While loading, a full-size loading screen is drawn, and the body below it still
 * renders. With an active membership, the body shows that membership together with the available
 * plans. Otherwise it shows the plan list when plans exist, and nothing when they do not.
 */
package app.membership

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.stringResource
import app.dropdown.LoadingScreen
import app.dropdown.TopAppBarTitled
import app.subscription.MembershipsState
import app.subscription2.Category
import com.pelrotix.halo.R

/**
 * The callbacks are forwarded untouched, and onPlanClick receives the Category the user picked.
 */
@Composable
fun showMembership(
    state: MembershipsState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onRenewalClick: () -> Unit,
    onManageClick: () -> Unit,
    onPlanClick: (Category) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBarTitled(
                stringResource(R.string.memberships_title),
                onBack = onBack,
                actions = { tint -> ToolbarContent(onClose)(this, tint) }
            )
        },
        content = { paddingValues ->
            if (state.isLoading) {
                // Applying the Scaffold padding keeps the overlay clear of the top bar.
                val loadingModifier = Modifier.fillMaxSize().padding(paddingValues)
                // zIndex 1 keeps the loading screen above the membership or plan content, which is
                // drawn in the same area.
                LoadingScreen(loadingModifier.zIndex(1f))
            }
            if (state.activeMembership != null) {
                MembershipContent(
                    state.activeMembership,
                    state.availablePlans,
                    paddingValues,
                    onSubscriptionClick,
                    onRenewalClick,
                    onManageClick
                )
            } else {
                val availablePlans = state.availablePlans
                // With neither a membership nor any plans, the content area stays empty apart from
                // any loading overlay.
                if (availablePlans != null) {
                    PlanFamilySection(
                        availablePlans,
                        paddingValues,
                        onPlanClick
                    )
                }
            }
        }
    )
}
