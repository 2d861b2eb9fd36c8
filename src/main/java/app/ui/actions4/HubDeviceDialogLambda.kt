/*
 * On any dialog button press, hides the icon on the device name field, resets its input to the
 * fragment's stored hub device name and dismisses the dialog; which is ignored.
 */
package app.ui.actions4

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import kotlin.jvm.internal.Lambda

class HubDeviceDialogLambda(private val fragment: HubDeviceFragment) : Lambda<Unit>(2), Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceName.setIconVisibility(View.GONE)
        fragment.binding.deviceName.setInputValue(fragment.hubDeviceName)
        dialog.dismiss()
    }
}
