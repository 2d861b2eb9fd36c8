/*
 * Renders a device's name above its toolbar status in a left-aligned column. Calling the instance
 * as a function inside a composition draws it from the StarlinkState captured at construction.
 */
package app.starlink.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.domain.device.starlink.StarlinkState

internal class StarlinkDeviceInfoLambda(
    private val device: StarlinkState
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = device.deviceName
            )

            // toolbarStatus holds a string resource id, resolved here at 12 sp so the status reads
            // as a smaller subtitle under the name.
            Text(
                text = stringResource(id = device.toolbarStatus),
                fontSize = 12.sp
            )

        }
    }
}
