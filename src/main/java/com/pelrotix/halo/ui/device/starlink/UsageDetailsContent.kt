package com.pelrotix.halo.ui.device.starlink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.starlink.ui.StarlinkUsageScreen

class UsageDetailsContent(
    private val fragment: UsageDetailsFragment,
    private val view: ComposeView
) {
    @Composable
    fun Content() {
        // Subscribes to the view model flow and recomposes on every new value.
        val usageState = fragment.viewModel.state.collectAsState()
        StarlinkUsageScreen.Content(
            state = usageState.value,
            NavigateUpAction(view),
            UsageItemClick(fragment),
            PreviousDayRange(fragment),
            NextWeekRange(fragment),
        )
    }
}
