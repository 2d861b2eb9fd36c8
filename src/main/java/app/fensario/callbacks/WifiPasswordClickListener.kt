package app.fensario.callbacks

import android.view.View
import symeza.SetupStep
import app.ui.binding.WifiPasswordBinding2
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import com.pelrotix.halo.ui.fensario.TravEnterWifiPasswordFragment

internal class WifiPasswordClickListener(
    private val fragment: TravEnterWifiPasswordFragment,
    private val binding: WifiPasswordBinding2,
) : View.OnClickListener {

    override fun onClick(view: View) {
        (fragment.wifiViewModel.value as FensarioWifiViewModel).setSelectedNetwork(fragment.networkSsid)
        (fragment.wifiViewModel.value as FensarioWifiViewModel).setSsid(fragment.networkSsid)
        (fragment.wifiViewModel.value as FensarioWifiViewModel).setPassword(binding.rivPassword.getInputValue())
        (fragment.wifiViewModel.value as FensarioWifiViewModel).setSetupStep(SetupStep.ConnectToNetwork)
        // The setup step is set last, after the network, SSID and password are stored. Navigation
        // follows all four.
        fragment.navController.value.n()
    }
}
