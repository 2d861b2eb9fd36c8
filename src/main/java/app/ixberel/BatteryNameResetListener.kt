/*
 * Dialog button callback that restores the battery name input to the fragment's stored device
 * name, hides the input icon and closes the dialog.
 */
package app.ixberel

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import com.pelrotix.halo.ui.views.setIconVisibility
import com.pelrotix.halo.ui.views.setInputValue

/**
 * 배터리 이름 초기화 리스너
 */
class BatteryNameResetListener(private val fragment: DualBankBatteryFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
        with(fragment) {
            // 초기화를 위해 텍스트 변경
            binding.deviceNameInput.setIconVisibility(View.GONE)
            // Writing deviceName back discards whatever the user typed; the stored name itself is
            // left untouched here.
            binding.deviceNameInput.setInputValue(deviceName)
            // 다이얼로그 종료
            dialog.dismiss()
        }
    }
}
