/*
 * Click handler for the rename dialog: it asks the tank view model to rename the device, but only
 * when the entered name differs from the current one.
 */
package app.tank2

import android.content.DialogInterface
import com.pelrotix.halo.ui.tanks.TankFragment

internal class RenameDeviceDialogClick(
    private val fragment: TankFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (fragment.viewBinding.rivDeviceName.inputValue != fragment.deviceName) {
            fragment.tankViewModel.rename(
                fragment.registrationID,
                fragment.viewBinding.rivDeviceName.inputValue
            )
        }
    }
}
