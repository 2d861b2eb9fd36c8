/*
 * Handles a tap on the search mode control of the advanced settings screen. While the antenna is
 * searching, it only shows the stow dialog. Otherwise, a Single Satellite search type opens a
 * satellite popup menu anchored on rsvSatType. Any other type shows a non-cancellable confirmation
 * dialog for changing the search mode. That dialog's confirm button hands its views to
 * AdvSettingsConfirmClickListener, its cancel button uses HomeActionClickListener with code 2, and
 * the shown dialog is stored on the fragment.
 */
package app.fensario.callbacks

import android.view.MenuInflater
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import com.pelrotix.halo.databinding.FragmentFensarioAdvancedSettingsBinding as SearchBinding
import androidx.appcompat.app.AlertDialog
import app.ui.hub.HomeActionClickListener
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

class SearchModeAction(
    private val fragment: FensarioAdvSettingsFragment,
    private val binding: SearchBinding
) : () -> Unit {
    override fun invoke() {
        if (fragment.isAntennaSearching) {
            fragment.showStowDialog()
        } else {
            // This is an exact, case-sensitive comparison with the selected label; any other value
            // takes the multi-satellite dialog path.
            if (binding.rsvSearchType.selectedValue == "Single Satellite") {
                PopupMenu(fragment.requireContext(), binding.rsvSatType).run {
                    val inflater: MenuInflater = menuInflater
                    // The item listener is attached before the menu is inflated and shown, so the
                    // first selection is already handled.
                    setOnMenuItemClickListener(AdvSettingsStowMenuListener(fragment))
                    inflater.inflate(R.menu.fensario_single_sat_menu, menu)
                    show()
                }
            } else {
                AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style).run {
                    // The stow dialog layout is reused here; its texts are replaced with
                    // search-mode wording below.
                    val layout = fragment.layoutInflater.inflate(R.layout.layout_fensario_stow, null)
                    setView(layout).setCancelable(false)

                    val tvStowConfirm: TextView = layout.findViewById(R.id.tvStowConfirm)
                    val tvStowConfirmMsg: TextView = layout.findViewById(R.id.tvStowConfirmMsg)
                    tvStowConfirmMsg.text =
                        fragment.getString(R.string.search_mode_multi_confirmation)
                    val tvStowing: TextView = layout.findViewById(R.id.tvStowing)
                    tvStowing.text = fragment.getString(R.string.changing_search_mode)
                    val cpiStow: CircularProgressIndicator = layout.findViewById(R.id.cpiStow)
                    val btnStowConfirm: Button = layout.findViewById(R.id.btnStowConfirm)
                    btnStowConfirm.text = fragment.getString(R.string.confirm)
                    val btnStowCancel: Button = layout.findViewById(R.id.btnStowCancel)

                    // Confirmation views start visible and progress views hidden but still laid
                    // out (INVISIBLE), before the confirm listener receives all six views.
                    tvStowConfirm.visibility = View.VISIBLE
                    tvStowConfirmMsg.visibility = View.VISIBLE
                    btnStowConfirm.visibility = View.VISIBLE
                    btnStowCancel.visibility = View.VISIBLE
                    tvStowing.visibility = View.INVISIBLE
                    cpiStow.visibility = View.INVISIBLE

                    btnStowConfirm.setOnClickListener(
                        AdvSettingsConfirmClickListener(
                            tvStowConfirm, tvStowConfirmMsg,
                            btnStowConfirm, btnStowCancel, tvStowing, cpiStow,
                            fragment
                        )
                    )
                    btnStowCancel.setOnClickListener(
                        HomeActionClickListener(
                            fragment,
                            2
                        )
                    )

                    // show() both displays the dialog and returns it; the result replaces
                    // fragment.alertDialog.
                    fragment.alertDialog = show()
                }
            }
        }
    }
}
