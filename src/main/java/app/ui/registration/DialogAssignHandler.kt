/*
 * Takes the AlertDialog it is given and stores it in the fragment's appCompatHelper field, where
 * code holding the fragment can reach it.
 */
package app.ui.registration

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment

class DialogAssignHandler(private val fragment: RegisterDeviceFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val dialog = p1 as AlertDialog
        fragment.appCompatHelper = dialog
    }
}
