/*
 * Turns the inverter switch into a device write. Checking sends the inverter-on setting and
 * unchecking sends the inverter-off setting. A coroutine then watches for the write's outcome
 * while the view model reports refreshing.
 */
package app.ixberel

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.ixberel.dualbank.PwmWriteStateObserver
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.GPSolarPWMWriteValuesEnum
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import kotlinx.coroutines.launch

class InverterSwitchListener(
    val controllerFragment: DualBankControllerFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val controller = controllerFragment
        // While the fragment's flag is cleared, switch changes made by code are ignored and
        // nothing is written.
        if (controller.switchListenerEnabled) {
            val model = controller.dualBankViewModel
            model.refreshing.value = true
            if (isChecked) {
                // With no PWM device selected the write is skipped, but refreshing is still set
                // and the observer still starts.
                model.selectedPwm?.writeSettingToDevice(GPSolarPWMWriteValuesEnum.SwitchInverterOn)
            } else {
                model.selectedPwm?.writeSettingToDevice(GPSolarPWMWriteValuesEnum.SwitchInverterOff)
            }
            // The write observer starts once the write has cleared the previous result, so it waits for this write's.
            model.viewModelScope.launch(block = PwmWriteStateObserver(model))
        }
    }
}
