/*
 * Top bar for the level details screen, titled with the memberships string; back navigates up and
 * the actions slot shows the close button.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrotix.halo.R
import app.dropdown.TopAppBarTitled

@Composable
fun MembershipLevelDetailsBody(fragment: MembershipLevelDetailsFragment) {
    // The actions lambda passes its Color argument on to the toolbar as the icon tint.
    TopAppBarTitled(
        stringResource(R.string.memberships_title),
        onBack = MembershipLevelDetailsNavigateUp(fragment),
        actions = { MembershipLevelToolbar(fragment, it) },
    )
}
