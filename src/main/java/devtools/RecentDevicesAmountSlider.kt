/*
 * Saves the slider value as the RECENT_DEVICES_AMOUNT integer on every change, whether it comes
 * from the user or from code.
 */
package devtools

import android.content.SharedPreferences
import app.auth3.PreferenceUtils
import com.google.android.material.slider.Slider
import com.pelrotix.halo.ui.devtools.DevToolsFragment

class RecentDevicesAmountSlider(private val f: DevToolsFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Only the recent-devices slider reports here.
        slider as Slider
        // toInt() truncates toward zero, so 4.9 is stored as 4.
        val amount: Int? = value.toInt()
        val editor: SharedPreferences.Editor =
            PreferenceUtils.edit(f.viewModel.preferencesStorage.preferences, "preferences", "RECENT_DEVICES_AMOUNT")
        if (amount != null) {
            editor.putInt("RECENT_DEVICES_AMOUNT", amount)
        }
        editor.apply()
    }
}
