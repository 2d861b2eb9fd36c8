package travlerui

import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import symeza.SetupStep

/**
 * A tap on the antenna's Wi-Fi status on the connect-Wi-Fi screen starts the setup again from a
 * fresh network scan.
 */
class StatusRetryClick : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = FragmentManager.findFragment<TravConnectWifiFragment>(view)
        fragment.wifiViewModel.moveToStep(SetupStep.FirstLaunch)
    }
}
