/*
 * Saves the switch state as IS_WELCOME_CARD_CLOSED through PreferenceUtils.edit. A checked switch
 * records the card as closed, and apply() persists it asynchronously.
 */
package devtools

import android.content.SharedPreferences
import android.widget.CompoundButton
import app.auth3.PreferenceUtils
import com.pelrotix.halo.ui.devtools.DevToolsFragment

class WelcomeCardToggleListener(private val f: DevToolsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val editor: SharedPreferences.Editor =
            PreferenceUtils.edit(f.viewModel.preferencesStorage.preferences, "preferences", "IS_WELCOME_CARD_CLOSED")
        editor.putBoolean("IS_WELCOME_CARD_CLOSED", isChecked)
        editor.apply()
    }
}
