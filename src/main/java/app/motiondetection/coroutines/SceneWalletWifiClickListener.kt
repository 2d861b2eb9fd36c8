/*
 * Handles clicks on a scenes, wallet or Wi-Fi item shared by three screens, with kind choosing the
 * screen. The motion screen shows a toast, account settings navigates to the wallet, and the
 * Fensario home screen handles Wi-Fi.
 */
package app.motiondetection.coroutines

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import app.util2.showToast

/**
 * kind 0 expects MotionDetectionFragment, 1 expects AccountSettingsFragment, and any other value
 * expects FensarioHomeFragment. A mismatch throws on the cast.
 */
class SceneWalletWifiClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> showToast(1, fragment as MotionDetectionFragment, "Scenes selected")

            1 -> (fragment as AccountSettingsFragment).navController.navigate(R.id.action_accountSettingsFragment_to_accountWalletFragment, null, null)

            else -> {
                fragment as FensarioHomeFragment

                // Nothing happens unless a Wi-Fi connection is needed. In that case, pending Wi-Fi
                // updates start the update; otherwise the user is sent to the Wi-Fi connect
                // screen.
                if (fragment.needsWifiConnection) {
                    if (fragment.wifiUpdatesPending) {
                        FensarioHomeFragment.startPendingUpdate(fragment)
                    } else {
                        fragment.navController.navigate(R.id.action_fensarioHomeFragment_to_fensarioWifiConnectFragment, null, null)
                    }
                }
            }
        }
    }
}
