package devtools

import android.content.SharedPreferences
import app.auth3.PreferenceUtils
import com.google.android.material.slider.Slider
import com.pelrotix.halo.ui.devtools.DevToolsFragment
import animation.ValueUpdater
import format.DurationFormatter

class RecentDevicesAmountSlider(private val f: DevToolsFragment) : ValueUpdater {
    override fun update(slider: Any, value: Float) {
        // Any argument that is not a Slider fails here with ClassCastException.
        slider as Slider
        val amount: Int? = DurationFormatter.toAmount(value)
        val editor: SharedPreferences.Editor =
            PreferenceUtils.edit(f.viewModel.preferencesStorage.preferences, "preferences", "RECENT_DEVICES_AMOUNT")
        // When the value gives no amount, nothing is written and the stored amount stays as it
        // was.
        if (amount != null) {
            editor.putInt("RECENT_DEVICES_AMOUNT", amount)
        }
        editor.apply()
    }
}
