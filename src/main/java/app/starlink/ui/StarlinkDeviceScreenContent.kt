package app.starlink.ui

import androidx.compose.runtime.Composable
import app.device.ManufacturerData
import app.model3.PropertySpace
import com.pelrotix.halo.domain.device.starlink.StarlinkState

/** The zone can be moved only while the registration can be edited: its device is mutable and the network is up. */
val StarlinkState.canEditZone: Boolean
    get() = deviceNameState.isEnabled

/** The line under the cloud services status: whether the device is connected, once a status came. */
val StarlinkState.cloudStatusDetail: String?
    get() = connectionText.ifEmpty { null }

/** Whom to contact about the Starlink: its maker, as the registration names it. */
val StarlinkState.contact: ManufacturerData
    get() = manufacturerData

/**
 * The device screen as the Starlink page hands it its actions, in the screen's order: back, the
 * daily and weekly usage details, the name being typed and saved, the zone chosen, resources and
 * help, the alert log, the memberships, a refresh and a contact link.
 */
object StarlinkDeviceScreen {
    @Composable
    fun Content(
        state: StarlinkState,
        onRefresh: () -> Unit,
        onDayChange: () -> Unit,
        onWeekChange: () -> Unit,
        onIdentifierChanged: (String) -> Unit,
        onSyncDeviceRegistrationClicked: () -> Unit,
        onConnectClicked: (PropertySpace) -> Unit,
        onManageClick: (String?) -> Unit,
        onNotificationsClick: () -> Unit,
        onMembershipsClick: () -> Unit,
        onSyncClick: () -> Unit,
        onNameChanged: (String) -> Unit,
    ) = StarlinkDeviceScreen(
        state,
        onRefresh,
        onDayChange,
        onWeekChange,
        onIdentifierChanged,
        onSyncDeviceRegistrationClicked,
        { zone -> if (zone != null) onConnectClicked(zone) },
        onManageClick,
        onNotificationsClick,
        onMembershipsClick,
        onSyncClick,
        onNameChanged,
    )
}
