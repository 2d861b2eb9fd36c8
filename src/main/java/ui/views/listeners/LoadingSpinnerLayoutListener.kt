/*
 * Keeps the loading spinner in step with its visibility on every layout pass. When hidden, it
 * cancels layoutTracker and restores loadingText. When shown with stillLoadingText, it restarts
 * layoutTracker.
 */
package ui.views.listeners

import android.view.View
import android.view.ViewTreeObserver
import com.pelrotix.halo.ui.views.LoadingSpinner

class LoadingSpinnerLayoutListener(private val spinner: LoadingSpinner) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (spinner.visibility != View.VISIBLE) {
            spinner.layoutTracker.cancel()

            spinner.loadingText?.let { loadingText ->
                spinner.setStateText(loadingText)
            }
        } else if (!spinner.stillLoadingText.isNullOrEmpty()) {
            spinner.layoutTracker.cancel()
            spinner.layoutTracker.start()
        }
    }
}
