/*
 * One click handler serves three screens, chosen by action. 0 makes a CameraDeviceFragment show a
 * loading status and reconnect through voiceViewModel, 1 navigates a TravEnterWifiPasswordFragment
 * up, and any other value opens the advanced settings section on an active WFRHomeFragment.
 */
package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.fensario.TravEnterWifiPasswordFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

// `action` selects the fragment type this listener was created for.
internal class ConnectClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                // Every branch casts fragment, so an action that does not match the fragment's
                // type throws ClassCastException.
                val connectFragment = fragment as CameraDeviceFragment
                connectFragment.setStatusView(R.string.loading, R.color.accent, false)
                connectFragment.voiceViewModel.reconnect()
            }

            1 -> {
                val passwordFragment = fragment as TravEnterWifiPasswordFragment
                passwordFragment.navController.value.navigateUp()
            }

            else -> {
                val connectFragment = fragment as WFRHomeFragment
                // An inactive home screen ignores the click.
                if (connectFragment.isActive) {
                    connectFragment.showActiveCheckDialog()
                    connectFragment.homeModel.openSection(ConnectHomeFragment.SettingsSection.ADVANCED)
                }
            }
        }
    }
}
