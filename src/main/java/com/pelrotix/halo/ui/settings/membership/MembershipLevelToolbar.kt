/*
 * Close action for the level details top bar: an icon button, tinted with the color it is given,
 * that pops back past the memberships screen.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The RowScope receiver means it can only be called inside a row, such as an app bar's actions
 * slot.
 */
@Composable
fun RowScope.MembershipLevelToolbar(
    fragment: MembershipLevelDetailsFragment,
    style: Color
) {
    IconButton(
        onClick = MembershipLevelDetailsNavigateToMemberships(fragment),
        content = {
            ToolbarCloseIcon(
                color = style
            )
        }
    )
}
