/*
 * Composes the usage details screen from the view model's state, sending back navigation to the
 * host ComposeView and sending period selection and date stepping to the fragment's view model.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.starlink.ui.Content as StarlinkUsageScreenContent

class UsageDetailsContent(
    private val fragment: UsageDetailsFragment,
    private val view: ComposeView
) {
    @Composable
    operator fun invoke() = Content()

    @Composable
    fun Content() {
        // collectAsState subscribes for as long as this composable stays in the composition, so
        // each new state value recomposes the screen.
        val usageState = fragment.viewModel.state.collectAsState()
        StarlinkUsageScreenContent(
            state = usageState.value,
            NavigateUpAction(view),
            UsageItemClick(fragment),
            PreviousDayRange(fragment),
            NextWeekRange(fragment),
        )
    }
}
