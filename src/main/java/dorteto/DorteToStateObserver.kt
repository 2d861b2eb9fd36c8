/*
 * Paints the door sensor's page from each DorteToUIData. The colour fields are colour resources
 * resolved against the fragment's context, statusText and buzzerStatus are string resources, and
 * signal, battery and firmware are shown as given.
 */
package dorteto

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.dorteto.DorteToViewModel
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** Shows the door sensor's state: open or closed on its status colour, buzzer, signal, battery, firmware. */
class DorteToStateObserver(private val fragment: DorteToFragment) : Observer<DorteToViewModel.DorteToUIData> {
    override fun onChanged(value: DorteToViewModel.DorteToUIData) = with(fragment) {
        val context = requireContext()
        // The status block and the top bar take their tints from two separate resources, so they
        // can differ.
        viewBinding.statusLayout.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, value.statusColor))
        viewBinding.topBar.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, value.backgroundColor))
        viewBinding.param1Value.text = getString(value.statusText)
        // The neutral status colour is light: it takes dark text, the others light text.
        val dark = value.statusColor == R.color.brand_primary_15
        viewBinding.param1Value.setTextColor(ContextCompat.getColor(context, if (dark) R.color.black else R.color.white))
        viewBinding.param1Name.setTextColor(ContextCompat.getColor(context, if (dark) R.color.primaryB_87 else R.color.secondary_70_weather))
        viewBinding.additionalParam1Value.text = getString(value.buzzerStatus)
        viewBinding.additionalParam2Value.text = value.sensorSignal
        viewBinding.additionalParam3Value.text = value.sensorBattery
        viewBinding.layoutFirmware.tvFirmwareValue.text = value.firmware
        // A state that is still loading leaves the refresh spinner as it is. Only a settled state
        // stops it.
        if (!value.isLoading) viewBinding.swipeRefresh.isRefreshing = false
    }
}
