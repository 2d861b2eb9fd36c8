package ui.views.listeners

import android.os.CountDownTimer
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * Counts down while the spinner stays visible; when the time is up the spinner shows its
 * still-loading text. The 10 s wait is the one LoadingScreen's DelayedValueSetter uses.
 */
class LayoutTracker(private val spinner: LoadingSpinner) : CountDownTimer(STILL_LOADING_MILLIS, STILL_LOADING_MILLIS) {
    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        spinner.stillLoadingText?.let { spinner.setStateText(it) }
    }

    companion object {
        private const val STILL_LOADING_MILLIS = 10_000L
    }
}
