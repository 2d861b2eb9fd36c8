/*
 * On click, opens a leave-confirmation dialog that names the current property, passing a
 * PropertySettingsConfirmLambda for this fragment as the dialog's action.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.util2.FragmentDialogs

class PropertyActionClickListener(val fragment: PropertySettingsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        FragmentDialogs.showLeaveConfirmDialog(
            fragment,
            fragment.propertyName,
            PropertySettingsConfirmLambda(fragment)
        )
    }
}
