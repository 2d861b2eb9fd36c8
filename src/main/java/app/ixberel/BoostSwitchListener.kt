package app.ixberel

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.ixberel.dualbank.WriteCommandObserver
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.GPSolarPWMWriteValuesEnum
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import kotlinx.coroutines.launch

class BoostSwitchListener(
    val controllerFragment: DualBankControllerFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val controller = controllerFragment
        // Boost can only be switched on. Unchecking, or any change while the listener is disabled,
        // forces the switch back on.
        if (isChecked && controller.switchListenerEnabled) {
            val model = controller.dualBankViewModel
            model.refreshing.value = true
            // Targets both batteries. The write is skipped if no PWM device is selected.
            model.selectedPwm?.writeSettingToDevice(GPSolarPWMWriteValuesEnum.ActiveBoostBothBatteries)
            // The write observer starts once the write has cleared the previous result, so it waits for this write's.
            model.viewModelScope.launch(block = WriteCommandObserver(model))
        } else {
            // Keep the switch checked without re-triggering this listener
            controller.switchListenerEnabled = false
            controller.binding.enableBoost.gpsSwitch.isChecked = true
            controller.switchListenerEnabled = true
        }
    }
}
