/*
 * Routes a click to one of four targets by action. Action 0 pops the IsolatedComponentsFragment
 * back stack, 1 calls navigateToQuickScanPairing on DualBankControllerFragment, and 2 navigates up
 * from a MaterialToolbar. Any other value shows a toast on SytaVikFragment. The target is held as
 * Any and cast per action, so a mismatched target throws ClassCastException.
 */
package app.ui.handlers

import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.designsystem.IsolatedComponentsFragment
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import app.util2.showToast

/**
 * Click handler shared by several fragments and a toolbar
 *
 */
class SettingsClickListener(val fragment: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            0 -> {
                (fragment as IsolatedComponentsFragment).findNavController().popBackStack()
            }

            1 -> {
                (fragment as DualBankControllerFragment).navigateToQuickScanPairing()
            }

            // Uses the View extension findNavController, which looks up the NavController through
            // the toolbar's view hierarchy, unlike the fragment extension used in action 0.
            2 -> {
                (fragment as MaterialToolbar).findNavController().navigateUp()
            }

            else -> {
                showToast(1, fragment as SytaVikFragment, "Group with other devices selected")
            }
        }
    }
}
