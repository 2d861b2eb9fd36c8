/*
 * Click listener that only shows a long toast with a fixed English message saying group with other
 * devices was selected. It triggers no other action.
 */
package app.dorteto

import android.view.View
import android.widget.Toast
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import app.util2.FragmentDialogs

class GroupDevicesClickListener(
    private val fragment: DorteToFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FragmentDialogs.showToast(duration = Toast.LENGTH_LONG, fragment = fragment, message = "Group with other devices selected")
    }
}
