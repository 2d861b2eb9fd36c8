/*
 * Persists the developer-tools flag when the switch changes, then has the fragment rebuild the
 * views that depend on it.
 */
package app.settings.callbacks

import android.widget.CompoundButton
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class AccountSettingsDevToolsListener(
    val fragment: AccountSettingsFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.appViewModel.preferencesStorage.preferences
            .edit()
            .putBoolean("ENABLE_DEV_TOOLS", !isChecked)
            .apply()
        // Runs after apply() so the rebuilt views read the new preference value.
        fragment.setupVersionAndBiometrics()
        fragment.updateConnectivityViews()
    }
}
