package app.ui.callbacks

import android.view.View
import app.ui.binding.WifiPasswordBinding
import com.pelrotix.halo.ui.connect.ConnectEnterWifiPasswordFragment

/** Save: joins the chosen network with the entered password, then returns to the network list. */
class ConnectEnterWifiPasswordClickListener(
    private val binding: WifiPasswordBinding,
    private val fragment: ConnectEnterWifiPasswordFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.connectToWifi(fragment.networkSsid, binding.rivPassword.inputValue)
        fragment.dependencies.value.navigateUp()
    }
}
