package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

/**
 * Loading emitter. Only acts on positive pulses.
 *
 * @param fragment TempHumidityFragment (host)
 */
internal class ShowLoadingHandler(private val fragment: TempHumidityFragment) : (Boolean) -> Unit {

    /**
     * @param showLoading whether the loading view should be shown
     */
    override fun invoke(showLoading: Boolean) {
        // A false value leaves the loading view unchanged, so this handler only ever shows it.
        if (showLoading) {
            fragment.binding.loadingView.setVisibility(android.view.View.VISIBLE)
        }
    }
}
