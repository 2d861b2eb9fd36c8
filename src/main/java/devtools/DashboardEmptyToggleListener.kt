/*
 * Saves the switch state as IS_DASHBOARD_EMPTY through PreferenceUtils.edit and keeps the
 * recent-devices slider in step with it.
 */
package devtools

import android.content.SharedPreferences
import android.widget.CompoundButton
import app.auth3.PreferenceUtils
import com.pelrotix.halo.databinding.DevToolsBinding
import com.pelrotix.halo.ui.devtools.DevToolsFragment

class DashboardEmptyToggleListener(
    private val f: DevToolsFragment,
    private val binding: DevToolsBinding
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val editor: SharedPreferences.Editor =
            PreferenceUtils.edit(f.viewModel.preferencesStorage.preferences, "preferences", "IS_DASHBOARD_EMPTY")
        editor.putBoolean("IS_DASHBOARD_EMPTY", isChecked)
        editor.apply()
        // The recent-devices slider stays usable only while this switch is off. Turning the switch
        // on disables it.
        binding.sliderRecentDevices.isEnabled = !isChecked
    }
}
