/*
 * Shared listener for three screens. As a menu listener it moves the Wi‑Fi setup back to its first
 * step. As a click listener, actionId 0 reconnects the battery device, 1 dismisses a dialog held
 * in a shared reference, and any other value opens the resources screen from the WFR home.
 */
package app.ui.actions2

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import symeza.SetupStep
import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import kotlin.jvm.internal.Ref
// actionId selects both the type of target and the action performed on click.
class MultiActionClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener, Toolbar.OnMenuItemClickListener {

    /** As the connect-Wi-Fi screen's toolbar menu listener: any item starts a fresh network scan. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        (target as TravConnectWifiFragment).wifiViewModel.moveToStep(SetupStep.FirstLaunch)
        // Returning true marks every menu item as consumed.
        return true
    }

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as SingleBankBatteryFragment
                // The connect request is sent at once and again 100 ms later through the
                // fragment's handler, and the posted lambda keeps the fragment referenced until it
                // runs.
                fragment.handler.postDelayed({
                    fragment.singleBankHomeViewModel.connectDevice(fragment.deviceIdentifier)
                }, 100L)
                fragment.singleBankHomeViewModel.connectDevice(fragment.deviceIdentifier)
            }
            1 -> {
                // The target is the holder and not the dialog, so the dialog can be set after this
                // listener is built; a null element makes the click a no-op.
                val dialogRef = target as Ref.ObjectRef<AlertDialog?>
                val dialog = dialogRef.element
                dialog?.dismiss()
            }
            else -> {
                val fragment = target as WFRHomeFragment
                // The model number goes under "model_number", the same key that
                // ResourceNavClickListener uses when it navigates to resources.
                val args = androidx.core.os.bundleOf("model_number" to fragment.modelNumber)
                fragment.deviceHelper.navigate(
                    R.id.action_wfrHomeFragment_to_resourcesFragment,
                    args,
                    null
                )
            }
        }
    }
}
