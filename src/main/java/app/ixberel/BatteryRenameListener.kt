/*
 * Dialog button callback that accepts the typed battery name by showing it as the toolbar title
 * and saving it in the fragment's arguments.
 */
package app.ixberel

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import com.pelrotix.halo.ui.views.getInputValue
import com.pelrotix.halo.ui.views.setIconVisibility

class BatteryRenameListener(private val fragment: DualBankBatteryFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
        with(fragment) {
            // 결과 반영 및 텍스트 변경
            binding.deviceNameInput.setIconVisibility(View.GONE)
            binding.toolbar.setTitle(binding.deviceNameInput.getInputValue())
            // When the fragment has no arguments bundle the name is not saved, though the toolbar
            // title still changes.
            arguments?.putString("device_name", binding.deviceNameInput.getInputValue())
            // 다이얼로그 종료
            dialog.dismiss()
        }
    }
}
