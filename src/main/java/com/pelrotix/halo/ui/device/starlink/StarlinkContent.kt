/*
 * Renders the Starlink device screen from a Compose State snapshot and binds each of its callbacks
 * to a handler object wrapping the fragment. Reading state.value inside Content makes the
 * composable recompose whenever that state changes. The screen itself decides when each handler
 * fires, and the handler then acts through the fragment.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelrotix.halo.domain.device.starlink.StarlinkState
import app.starlink.ui.StarlinkDeviceScreen

class StarlinkContent(
    state: State<StarlinkState>, private val fragment: StarlinkFragment
) {
    private val state: State<StarlinkState> = state

    @Composable
    fun Content() {
        // Every callback receives the same fragment, so all of them act on the fragment that owns
        // this content rather than on any state of their own.
        StarlinkDeviceScreen.Content(
            state = state.value,
            onRefresh = StarlinkRefreshAction(fragment),
            onDayChange = StarlinkDayTabAction(fragment),
            onWeekChange = StarlinkWeekTabAction(fragment),
            onIdentifierChanged = StarlinkIdentifierAction(fragment),
            onSyncDeviceRegistrationClicked = StarlinkRegistrationSyncAction(fragment),
            onConnectClicked = StarlinkAlertAction(fragment),
            onManageClick = StarlinkResourcesNavigationAction(fragment),
            onNotificationsClick = NotificationsNavigation(fragment),
            onMembershipsClick = MembershipsNavigation(fragment),
            onSyncClick = StarlinkSyncAction(fragment),
            onNameChanged = StarlinkNameChangedAction(fragment),
        )
    }
}
