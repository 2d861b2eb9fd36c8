/*
 * Click listener whose fixed case number picks the action: a Wi-Fi row reports its position,
 * advanced settings opens the adjust screen, or a held dialog is dismissed.
 */
package app.ui.hub

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import kotlin.jvm.internal.Ref

/**
 * caseId fixes the target type: 0 a WifiRecordViewHolder, 1 a FensarioAdvSettingsFragment, anything
 * else a Ref holding the dialog.
 */
class SettingsClickListener(val target: Any, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                val target = target as WifiRecordAdapter.WifiRecordViewHolder
                target.onPositionClick.invoke(target.absoluteAdapterPosition)
            }
            1 -> {
                val target = target as FensarioAdvSettingsFragment
                // While the antenna search runs, the stow dialog is shown instead of leaving the
                // screen.
                if (target.isAntennaSearching) {
                    target.showStowDialog()
                } else {
                    target.navController.navigate(
                            R.id.action_fensarioAdvSettingsFragment_to_fensarioAdjustFragment,
                            null,
                            null
                    )
                }
            }
            else -> {
                // The dialog is read from the box at click time, so one stored later is seen; null
                // is skipped.
                val target = target as Ref.ObjectRef<AlertDialog?>
                target.element?.dismiss()
            }
        }
    }
}
