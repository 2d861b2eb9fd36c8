/*
 * Saves the switch state as IS_FIRST_LAUNCH through PreferenceUtils.edit, applied asynchronously,
 * so the stored first-launch flag follows the switch.
 */
package devtools

import android.content.SharedPreferences
import android.widget.CompoundButton
import app.auth3.PreferenceUtils
import com.pelrotix.halo.ui.devtools.DevToolsFragment

class FirstLaunchToggleListener(private val f: DevToolsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val editor: SharedPreferences.Editor =
            PreferenceUtils.edit(f.viewModel.preferencesStorage.preferences, "preferences", "IS_FIRST_LAUNCH")
        editor.putBoolean("IS_FIRST_LAUNCH", isChecked)
        editor.apply()
    }
}
