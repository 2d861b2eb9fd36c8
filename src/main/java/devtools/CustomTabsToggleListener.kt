/*
 * Stores the switch state under CUSTOM_TABS_ENABLED in the dev tools preferences. apply() updates
 * the in-memory value at once and writes to disk later.
 */
package devtools

import android.content.SharedPreferences
import android.widget.CompoundButton
import com.pelrotix.halo.ui.devtools.DevToolsFragment

class CustomTabsToggleListener(private val f: DevToolsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val preferences: SharedPreferences = f.viewModel.preferencesStorage.preferences
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean("CUSTOM_TABS_ENABLED", isChecked)
        editor.apply()
    }
}
