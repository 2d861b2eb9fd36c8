/*
 * Forwards every change of the master switch to the fragment's preference update under the "all"
 * key, with no further checks.
 */
package app.settings.callbacks

import android.widget.CompoundButton
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment

class AllCheckedListener(private val fragment: UpdateNotificationsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) =
        fragment.launchPreferenceUpdate("all", isChecked)
}
