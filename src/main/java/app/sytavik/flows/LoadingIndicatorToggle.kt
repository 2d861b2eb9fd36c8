/*
 * Shows the loading indicator while loading is true and removes it from the layout otherwise.
 */
package app.sytavik.flows

import android.view.View
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class LoadingIndicatorToggle(
    private val fragment: SytaVikFragment,
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        fragment.viewBinding.lsLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
