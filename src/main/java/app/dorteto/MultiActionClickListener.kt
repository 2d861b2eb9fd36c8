/*
 * Click listener over an untyped target whose mode picks the action: navigate up from a toolbar,
 * confirm removal of a property's settings, or forward the click to a satellite list row. The
 * target is cast to the type the mode expects.
 */
package app.dorteto

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.property.callbacks.DismissDialogLambda
import app.property.callbacks.RemoveSettingsConfirmLambda
import app.satellite.adapters.SatelliteAdapter
import app.util2.FragmentDialogs
import androidx.navigation.Navigation

class MultiActionClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // Mode 0 finds the NavController attached to the toolbar view and navigates up.
            0 -> Navigation.findNavController(target as MaterialToolbar).navigateUp()
            1 -> {
                val fragment = target as PropertySettingsFragment
                // The warning-styled dialog puts the property name in its title. Confirm runs
                // RemoveSettingsConfirmLambda and cancel runs DismissDialogLambda.
                FragmentDialogs.showConfirmDialog(
                    fragment = fragment,
                    title = fragment.getString(R.string.property_settings_remove_title, fragment.propertyName),
                    desc = fragment.getString(R.string.property_settings_remove_message),
                    positiveText = fragment.getString(R.string.property_settings_remove_confirm),
                    positiveOnclick = RemoveSettingsConfirmLambda(fragment),
                    negativeText = fragment.getString(R.string.dialog_cancel),
                    negativeOnclick = DismissDialogLambda,
                    dismissOnDismiss = true,
                    style = R.style.halo_warning_dialog_style
                )
            }
            else -> Unit.also {
                // Any other mode passes the view holder's absoluteAdapterPosition to its onClick
                // callback.
                val context = target as SatelliteAdapter.SatelliteViewHolder
                context.onClick.invoke(context.absoluteAdapterPosition)
            }
        }
    }
}
