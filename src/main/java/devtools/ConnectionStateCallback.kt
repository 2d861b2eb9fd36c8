/*
 * Handles single-use connection-state events for the fob demo screen. Each event is consumed once
 * and cast to ConnectionState, and its name is shown in the status label. When GATT discovery
 * completes while the fragment is connecting, the view model's page state moves to Home, the
 * reading collectors start in the view model's scope and the details layout replaces the status
 * label. A disconnect on any page other than PageInit resets the page state and navigates up.
 */
package devtools

import android.view.View
import androidx.lifecycle.viewModelScope
import ble.ConnectionState
import com.pelrotix.halo.ui.devtools.FobDemoFragment
import kotlinx.coroutines.launch
import app.devtools.fob.BatteryCollector
import app.devtools.fob.ButtonOneCollector
import app.devtools.fob.ConnectedDeviceInfoCollector
import app.devtools.fob.FobButtonThreeCollector
import app.devtools.fob.FobButtonTwoCollector
import app.devtools.fob.HumidityCollector
import app.devtools.fob.RssiCollector
import app.devtools.fob.TemperatureCollector
import androidx.navigation.fragment.findNavController
import app.notifications.OnceValue

class ConnectionStateCallback(private val fragment: FobDemoFragment) : ((OnceValue<*>) -> Unit) {

    override fun invoke(value: OnceValue<*>) {
        // A value of any other non-null type throws ClassCastException on this cast, and a null
        // result skips all handling, including the label update.
        val state = value.consume() as ConnectionState?

        if (state != null) {
            with(fragment) {
                binding.connectionStatus.text = state.name

                when (state) {
                    ConnectionState.completedGattDiscovery -> {
                        // Discovery starts the collectors only while the fragment is in
                        // Connecting; in any other state, the event just updates the status label.
                        if (fragment.state == StartPage.Connecting) {
                            viewModel.pageState.value = StartPage.Home

                            // Start collecting the fob's readings
                            with(viewModel) {
                                // Each collector runs as its own coroutine in viewModelScope, so
                                // all of them are cancelled with the view model rather than with
                                // the fragment's view.
                                viewModelScope.launch(block = ConnectedDeviceInfoCollector(this))
                                viewModelScope.launch(block = RssiCollector(this))
                                viewModelScope.launch(block = BatteryCollector(this))
                                viewModelScope.launch(block = TemperatureCollector(this))
                                viewModelScope.launch(block = HumidityCollector(this))
                                viewModelScope.launch(block = ButtonOneCollector(this))
                                // These two button collectors are built inside the launched
                                // coroutine and driven through collect(), rather than being passed
                                // directly as the block.
                                viewModelScope.launch { FobButtonTwoCollector(this@with).collect() }
                                viewModelScope.launch { FobButtonThreeCollector(this@with).collect() }
                            }

                            binding.connectionStatus.visibility = View.INVISIBLE
                            binding.deviceDetailsLayout.visibility = View.VISIBLE
                        }
                    }

                    ConnectionState.disconnected -> {
                        // When the fragment is already in PageInit, a disconnect only updates the
                        // label and does not navigate away.
                        if (fragment.state != StartPage.PageInit) {
                            viewModel.pageState.value = StartPage.PageInit
                            findNavController().navigateUp()
                        }
                    }

                    else -> Unit
                }
            }
        }

    }
}
