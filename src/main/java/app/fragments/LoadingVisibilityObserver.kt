/*
 * Shows the loading indicator while loading is true, and otherwise removes it from the layout.
 */
package app.fragments

import android.view.View
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class LoadingVisibilityObserver(val fragment: TempHumidityFragment) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        fragment.viewBinding.lsLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
