/*
 * Marks the hosting MainActivity as created when the update dialog is cancelled, by setting its
 * isCreated flag to true.
 */
package app.home2

import android.content.DialogInterface
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.ui.home.HomeFragment

class CancelUpdateListener(private val fragment: HomeFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        fragment.requireActivity().let { (it as MainActivity).isCreated = true }
    }
}
