/*
 * Click listener shared by two screens that navigates up from either the hub details screen or the
 * firmware details screen, chosen by an integer code.
 */
package app.ui.actions4

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import com.pelrotix.halo.ui.fensario.FensarioFirmwareDetailsFragment

class RetryClickListener constructor(
        private val fragment: Fragment, private val action: Int
) : View.OnClickListener {

    /**
     * The code and fragment are fixed at construction, so a mismatched pair fails on every click
     * rather than when it is built.
     */
    override fun onClick(view: View?) {
        // Code 0 expects HubDetailsFragment, and any other value FensarioFirmwareDetailsFragment.
        // Any other fragment type throws ClassCastException.
        when (action) {
            0 -> {
                (fragment as HubDetailsFragment).run {
                    navController.navigateUp()
                }
            }
            else -> {
                (fragment as FensarioFirmwareDetailsFragment).run {
                    fragmentLazy.value.navigateUp()
                }
            }
        }

    }
}
