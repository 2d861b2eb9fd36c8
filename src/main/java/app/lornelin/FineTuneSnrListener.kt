package app.lornelin

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment

/**
 * Listener for an SNR value.
 *
 * Updates the signal quality progress bar and label with the current SNR reading,
 * capping the displayed value at 40.
 */
class FineTuneSnrListener(
    private val fragment: AlbevoFineTuneFragment
) : Function1<Int?, Unit> {
    override fun invoke(value: Int?) {
        if (value != null) {
            val snrValue = value.toInt()
            fragment.binding.snrProgress.setProgress(if (snrValue <= 40) snrValue else 40)
            fragment.binding.snrValueText.setText(fragment.getString(R.string.snr_value, Integer.valueOf(if (snrValue > 40) 40 else snrValue)))
        }
    }
}
