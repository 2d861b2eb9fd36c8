/*
 * Material Scaffold for the level details screen, with the titled bar on top and the plan list as
 * content receiving the scaffold's padding values.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

@Composable
fun MembershipLevelDetailsScaffold(fragment: MembershipLevelDetailsFragment) {
    Scaffold(
        topBar = { MembershipLevelDetailsBody(fragment) },
        content = { MembershipLevelDetailsPlanList(fragment, it) }
    )
}
