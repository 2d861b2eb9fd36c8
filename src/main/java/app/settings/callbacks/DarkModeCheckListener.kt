/*
 * Toggle listener that saves the dark-mode switch state and then applies the matching app-wide
 * night mode at once.
 */
package app.settings.callbacks

import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class DarkModeCheckListener(private val fragment: AccountSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val preferences = fragment.appViewModel.preferencesStorage.preferences
        // The value is stored under DARK_MODE before the mode changes, because setDefaultNightMode
        // can recreate running activities.
        preferences.edit {
            putBoolean("DARK_MODE", isChecked)
        }

        if (isChecked) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
