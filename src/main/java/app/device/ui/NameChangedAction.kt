package app.device.ui

import android.content.DialogInterface

/** OK on the device page's last dialog (the device was removed or renamed): closes it and leaves the page. */
class NameChangedAction(private val fragment: BaseDeviceFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.navigateBack()
    }
}
