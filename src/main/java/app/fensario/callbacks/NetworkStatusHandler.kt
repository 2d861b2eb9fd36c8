/*
 * Turns a reported network status into the home screen's Wi-Fi, cloud services and cellular rows,
 * and syncs the Wi-Fi view model's setup step. A Connected state shows the SSID and a connected
 * cloud label, and records the network as saved and selected. Every other state shows
 * not-connected text and resets the setup step to first launch. A null status changes nothing.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkStatus
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import symeza.SetupStep

class NetworkStatusHandler(
    private val fragment: FensarioHomeFragment
) : (FensarioNetworkStatus?) -> Unit {
    override fun invoke(status: FensarioNetworkStatus?) {
        status?.run {
            fragment.binding.run {
                // Shimmers for both network cards are started on every non-null update, before the
                // rows below are made visible.
                FensarioHomeFragment.startShimmer(shimmerCloudConnection)
                FensarioHomeFragment.startShimmer(shimmerDataConnection)
                // Set network UI data
                when (state) {
                    FensarioNetworkState.Connected -> {
                        dataConnections.container.setVisibility(View.VISIBLE)
                        dataConnections.wifiSection.run {
                            title.text = fragment.getString(R.string.wi_fi)
                            value.text = ssid
                            (icon as ImageView).setImageResource(R.drawable.ic_wifi_primary_24dp)
                        }

                        cloudServices.run {
                            layoutContainer.setVisibility(View.VISIBLE)
                            cloudServicesSection.run {
                                title.text = fragment.getString(R.string.cloud_services)
                                value.text = fragment.getString(R.string.connected)
                                (icon as ImageView).setImageResource(R.drawable.ic_cloud_done_primary_24dp)
                            }
                        }

                        // The saved network takes the reported SSID and is then published as the
                        // selected network, with networkState set to Connected to match.
                        fragment.wifiViewModelLazy.value.run {
                            savedNetwork.setSsid(ssid)
                            selectedNetwork.value = savedNetwork
                            networkState.value = FensarioNetworkState.Connected
                        }

                        // The setup step becomes Connected only after the view model fields above
                        // are updated.
                        fragment.wifiViewModelLazy.value
                            .setState(SetupStep.Connected)
                    }

                    else -> {
                        cloudServices.run {
                            layoutContainer.setVisibility(View.VISIBLE)
                            cloudServicesSection.run {
                                title.text = fragment.getString(R.string.cloud_services)
                                value.text = fragment.getString(R.string.not_connected)
                                (icon as ImageView).setImageResource(R.drawable.ic_device_offline)
                            }
                        }

                        dataConnections.run {
                            container.setVisibility(View.VISIBLE)
                            dataConnections.wifiSection.run {
                                title.text = fragment.getString(R.string.wi_fi)
                                value.text = fragment.getString(R.string.connect_to_wifi)
                                (icon as ImageView).setImageResource(R.drawable.ic_wifi_off_black_24dp)
                            }
                        }

                        // Any non-connected state sends the setup flow back to FirstLaunch.
                        fragment.wifiViewModelLazy.value
                            .setState(SetupStep.FirstLaunch)
                    }
                }

                // Cellular row visibility follows the fragment's own connection status rather than
                // the reported network state. It is therefore applied after either branch: visible
                // when connected, gone otherwise.
                if (fragment.connectionStatus.isConnected) {
                    (dataConnections.cellularDataSection.root as ConstraintLayout).setVisibility(View.VISIBLE)
                } else {
                    (dataConnections.cellularDataSection.root as ConstraintLayout).setVisibility(View.GONE)
                }
            }
        }
    }
}
