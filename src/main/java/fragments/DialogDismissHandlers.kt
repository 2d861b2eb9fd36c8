package fragments

import android.content.DialogInterface

/** Cancel of the sensor screen's rename dialog: closes the dialog, the name stays as it was. */
object NicknameDialogDismissHandler : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

/** Cancel of the sensor screen's removal dialog: closes the dialog, the sensor stays. */
object RemoveDeviceDialogDismissHandler : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
