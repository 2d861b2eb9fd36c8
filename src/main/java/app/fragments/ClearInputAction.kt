package app.fragments

import com.pelrotix.halo.databinding.FragmentTempHumidityBinding
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

/**
 * Input confirmed. Opens the rename dialog when the entered text differs
 * from the current name, otherwise hides the input icon.
 *
 * @param searchState SearchBinding state holder
 * @param fragment TempHumidityFragment (host)
 */
internal class ClearInputAction(
        private val searchState: FragmentTempHumidityBinding,
        private val fragment: TempHumidityFragment
) : () -> Unit {
    override fun invoke() {
        val currentInput = searchState.searchBar.inputValue
        // Only a name that differs from DEVICE_NAME opens the rename dialog. An unchanged name
        // just hides the input icon.
        if (currentInput != fragment.deviceName) {
            fragment.showChangeNicknameDialog()
        } else {
            searchState.searchBar.setIconVisible(false)
        }
    }
}
