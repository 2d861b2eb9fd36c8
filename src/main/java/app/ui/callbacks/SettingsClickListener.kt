/*
 * Picks one of three actions by kind, and the held fragment must be the type its branch casts to.
 * Kind 0 navigates up from ConnectInternetSourceFragment. Kind 1 asks on DataPlanDetailsFragment
 * whether to cancel the data plan. Any other value navigates from UtilitiesFragment to
 * btFinderSearchFragment.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.weldebex.ui.DataPlanActivateConfirm
import app.weldebex.ui.DialogDismissAction
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment
import com.pelrotix.halo.ui.utilities.UtilitiesFragment
import app.util2.showConfirmDialog

/**
 * Shared click listener adapting View.OnClickListener to callbacks in connect, data plan and utilities contexts.
 */
class SettingsClickListener(
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = fragment as ConnectInternetSourceFragment
                f.activityLazy.value.navigateUp()
            }
            1 -> {
                val f = fragment as DataPlanDetailsFragment
                val title = f.getString(R.string.data_plan_cancel_title)
                val message = f.getString(R.string.data_plan_cancel_message)
                val posText = f.getString(R.string.data_plan_cancel_yes)
                // DataPlanActivateConfirm handles the positive answer and DialogDismissAction the
                // negative one. The dialog can be cancelled and uses the warning dialog style.
                val posListener = DataPlanActivateConfirm(f)
                val negText = f.getString(R.string.data_plan_cancel_no)
                f.showConfirmDialog(
                    title, message, posText, posListener, negText,
                    DialogDismissAction,
                    cancelable = true,
                    theme = R.style.halo_warning_dialog_style
                )
            }
            else -> {
                val f = fragment as UtilitiesFragment
                // Navigates with no arguments and no navigation options.
                f.lazyContent.value.navigate(
                    R.id.action_utilitiesFragment_to_btFinderSearchFragment, null, null
                )
            }
        }
    }
}
