package com.pelrotix.halo.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * The views of the device details screen's Wi-Fi band section (connect_summary), which
 * app.ui.binding.DeviceDetailsBinding looks up inside its WiFiBand container: the connected
 * devices, SSID and band rows and the broadcast switch.
 */
class ConnectSummaryBinding(
    val DevicesConnected: InfoRowBinding,
    val SSIDSection: InfoRowBinding,
    val WiFiBand: InfoRowBinding,
    private val rootView: ConstraintLayout,
    val swBroadcastWifi: SwitchMaterial
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
