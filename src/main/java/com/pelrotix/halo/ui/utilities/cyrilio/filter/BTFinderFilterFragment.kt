/*
 * Shows a settings screen for a Bluetooth finder: a header with reset and apply actions, a
 * signal-strength slider, four switches and two radio-style sort options. All values live in an
 * activity-scoped view model as flows. FilterScreen reads each flow with collectAsState and writes
 * user input straight back to the flow's value, so every change takes effect at once and Apply
 * only leaves the screen. onCreateView hosts FilterScreen in a ComposeView, which becomes the
 * fragment's root view.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel
import components.Content
import components.sectionStyle
import app.ui.theme.getBrandPrimaryColor
import app.ui.theme.getPrimary54Color
import app.util2.HaloTypography.boldFontFamily
import typography.regularFontFamily

/**
 * Holds no state of its own; whatever the user changes is kept in the shared view model, so it
 * outlives this fragment once it is popped.
 */
class BTFinderFilterFragment : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity that request the same view
     * model type get this instance and see these settings as they change.
     */
    val viewModel: BTFinderSettingsViewModel by activityViewModels()

    /**
     * Each widget reads a collected flow and writes to that same flow. A write makes the flow
     * emit, the collected value changes and the widget recomposes. Dragging the slider therefore
     * moves its thumb and relabels its text in one round trip.
     */
    @Composable
    fun FilterScreen() {
        // The flows are read with collectAsState() and no initial value, and the code later
        // assigns to their value, so they are mutable state flows. Each delegated local below
        // triggers recomposition when its flow emits.
        val rssiThresholdState = viewModel.rssiThreshold
        val rssiThreshold by rssiThresholdState.collectAsState()
        val isConnectingState = viewModel.isConnecting
        val isConnecting by isConnectingState.collectAsState()
        val isAutoConnectState = viewModel.isAutoConnect
        val isAutoConnect by isAutoConnectState.collectAsState()
        val isNotificationsSwitchState = viewModel.isNotificationsEnabled
        val isNotificationsEnabled by isNotificationsSwitchState.collectAsState()
        val isLoggingSwitchState = viewModel.isLoggingEnabled
        val isLoggingEnabled by isLoggingSwitchState.collectAsState()
        val isVibrationSwitchState = viewModel.isVibrationEnabled
        val isVibrationEnabled by isVibrationSwitchState.collectAsState()
        val isKeepAliveState = viewModel.isKeepAlive
        val isKeepAlive by isKeepAliveState.collectAsState()

        Column {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = getBrandPrimaryColor())
                ) {
                    // Reset writes defaults straight into the view model and does not pop the
                    // screen. It leaves the vibration flag selected and the keep-alive flag
                    // cleared, so exactly one sort option is still selected.
                    Text(
                        text = stringResource(R.string.btf_reset),
                        modifier = Modifier
                            .weight(1f)
                            .padding(16.dp)
                            .clickable {
                                // Update the ViewModel state on reset
                                viewModel.isVibrationEnabled.value = true
                                viewModel.isKeepAlive.value = false
                                // -120 lies inside the slider's -135 to -15 range, so the thumb
                                // lands on a valid position after reset.
                                viewModel.rssiThreshold.value = -120
                                viewModel.isConnecting.value = false
                                viewModel.isAutoConnect.value = false
                                viewModel.isLoggingEnabled.value = false
                                viewModel.isNotificationsEnabled.value = false
                            },
                        color = colorResource(R.color.brand_warning),
                        fontSize = 12.sp,
                        fontFamily = boldFontFamily()
                    )
                    // Spacers have no weight, so the Row measures them first; the three weighted
                    // texts then split whatever width is left in equal shares.
                    Spacer(modifier = Modifier.fillMaxWidth(.2f))
                    Text(
                        text = stringResource(R.string.btf_filter),
                        modifier = Modifier
                            .weight(1f)
                            .padding(16.dp)
                        ,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = boldFontFamily()
                    )
                    Spacer(modifier = Modifier.fillMaxWidth(.2f))
                    Text(
                        text = stringResource(R.string.btf_apply),
                        modifier = Modifier
                            .weight(1f)
                            .padding(16.dp)
                            .clickable {
                                // Apply writes nothing because every control has already written
                                // its value; it only pops this fragment off the navigation back
                                // stack.
                                androidx.navigation.fragment.NavHostFragment
                                    .findNavController(this@BTFinderFilterFragment)
                                    .popBackStack()
                            },
                        color = Color.White,
                        fontSize = 12.sp,
                        fontFamily = boldFontFamily()
                    )
                }
            }
            Text(
                text = stringResource(R.string.btf_signal_strength_upper),
                modifier = Modifier
                    .padding(start = 32.dp, top = 40.dp, end = 0.dp, bottom = 8.dp),
                color = getPrimary54Color(),
            )
            Column(
                modifier = Modifier.sectionStyle()
            ) {
                // The current threshold is passed as the format argument of the string resource,
                // so the label follows the slider as it moves.
                Text(
                    text = stringResource(R.string.btf_min_rssi, rssiThreshold),
                    modifier = Modifier.padding(16.dp)
                )
                // The slider is continuous because it sets no steps. Each float it reports is cut
                // to an Int by toInt(), which rounds toward zero: a drag to -100.7 stores -100,
                // and the label then shows -100.
                Slider(
                    value = rssiThreshold.toFloat(),
                    onValueChange =
                        {
                            viewModel.rssiThreshold.value = it.toInt()
                        },
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    valueRange = -135f..-15f,
                    colors = SliderDefaults
                        .colors(
                            thumbColor = getBrandPrimaryColor(),
                            activeTrackColor = getBrandPrimaryColor(),
                            inactiveTrackColor = getPrimary54Color(),
                        )
                )
            }
            Text(
                text = stringResource(R.string.btf_rssi_is_a_measure),
                modifier = Modifier
                    .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 0.dp),
                color = getPrimary54Color(),
                fontSize = 12.sp
            )
            Text(
                text = stringResource(R.string.btf_filter_upper),
                modifier = Modifier
                    .padding(start = 32.dp, top = 40.dp, end = 0.dp, bottom = 8.dp),
                color = getPrimary54Color(),
            )
            Column(
                modifier = Modifier.sectionStyle()
            ) {
                // Each switch is wired to a different view model flag. This one, under the
                // supported-devices label, reads and writes isConnecting.
                Content {
                    Text(
                        text = stringResource(R.string.btf_pelrotix_supported),
                        color = colorResource(R.color.primaryB_87),
                        fontSize = 14.sp,
                        fontFamily = regularFontFamily()
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding()
                    )
                    Switch(
                        checked = isConnecting,
                        onCheckedChange = {
                            viewModel.isConnecting.value = it
                        },
                        modifier = Modifier
                            .offset(x = (-20).dp),
                    )
                }
                Divider(modifier = Modifier.padding(start = 16.dp))
                // The show-favorites switch reads and writes isAutoConnect.
                Content {
                    Text(
                        text = stringResource(R.string.btf_show_favorites),
                        color = colorResource(R.color.primaryB_87),
                        fontSize = 14.sp,
                        fontFamily = regularFontFamily()
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding()
                    )
                    Switch(
                        checked = isAutoConnect,
                        onCheckedChange = {
                            viewModel.isAutoConnect.value = it
                        },
                        modifier = Modifier
                            .offset(x = (-20).dp),
                    )
                }
                Divider(modifier = Modifier.padding(start = 16.dp))
                // The hide-non-connectables switch reads and writes isNotificationsEnabled.
                Content {
                    Text(
                        text = stringResource(R.string.btf_hide_nonconnectables),
                        color = colorResource(R.color.primaryB_87),
                        fontSize = 14.sp,
                        fontFamily = regularFontFamily()
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding()
                    )
                    Switch(
                        checked = isNotificationsEnabled,
                        onCheckedChange = {
                            viewModel.isNotificationsEnabled.value = it
                        },
                        modifier = Modifier
                            .offset(x = (-20).dp),
                    )
                }
                // The hide-unnamed switch reads and writes isLoggingEnabled.
                Content {
                    Text(
                        text = stringResource(R.string.btf_hide_unnamed),
                        color = colorResource(R.color.primaryB_87),
                        fontSize = 14.sp,
                        fontFamily = regularFontFamily()
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding()
                    )
                    Switch(
                        checked = isLoggingEnabled,
                        onCheckedChange = {
                            viewModel.isLoggingEnabled.value = it
                        },
                        modifier = Modifier
                            .offset(x = (-20).dp),
                    )
                }
            }

            Text(
                text = stringResource(R.string.btf_sort_upper),
                modifier = Modifier
                    .padding(start = 32.dp, top = 40.dp, end = 0.dp, bottom = 8.dp),
                color = getPrimary54Color(),
            )
            // The two sort options are mutually exclusive
            Column(
                modifier = Modifier.sectionStyle(),
                verticalArrangement = Arrangement.Center
            ) {
                Row {

                    // The view model holds the two flags as separate flows, and only these click
                    // handlers keep them exclusive. A click on the option that is already selected
                    // changes nothing, so the user cannot clear both options. A click on the other
                    // option sets its own flag and clears this one.
                    RadioButton(
                        selected = isVibrationEnabled,
                        onClick = {
                            if (!isVibrationEnabled) {
                                viewModel.isVibrationEnabled.value = true
                                viewModel.isKeepAlive.value = false
                            }
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = getBrandPrimaryColor(),
                            unselectedColor = getBrandPrimaryColor()
                        )
                    )
                    Text(
                        text = stringResource(R.string.btf_do_not_sort),
                        modifier = Modifier.padding(10.dp)
                    )
                }
                Divider(modifier = Modifier.padding(start = 16.dp))
                Row {

                    // Mirrors the first option. Selecting the RSSI sort sets isKeepAlive and
                    // clears isVibrationEnabled; clicking it again while it is selected does
                    // nothing.
                    RadioButton(
                        selected = isKeepAlive,
                        onClick = {
                            if (!isKeepAlive) {
                                viewModel.isKeepAlive.value = true
                                viewModel.isVibrationEnabled.value = false
                            }
                        },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = getBrandPrimaryColor(),
                            unselectedColor = getBrandPrimaryColor()
                        )
                    )
                    Text(
                        text = stringResource(R.string.btf_sort_rssi),
                        modifier = Modifier.padding(10.dp)
                    )
                }
            }

        }
    }

    /**
     * Builds the whole UI in Compose, with no layout file, and returns the ComposeView as the
     * fragment's root. requireContext succeeds here because the fragment is attached by the time
     * it creates its view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val composeView = ComposeView(context).apply {
            // With this strategy the composition is disposed when the view is detached from its
            // window, or released from a pooling container. The flow collection inside
            // FilterScreen stops with it.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                // MaterialTheme supplies the theme that the Material Slider, Switch, RadioButton
                // and Divider read for any colours not set explicitly here.
                MaterialTheme {
                    FilterScreen()
                }
            }
        }

        return composeView
    }
}
