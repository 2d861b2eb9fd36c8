/*
 * Loading ends on every sensor list update, and the view model stores the list only when it is
 * non-null.
 */
package app.dorteto

import com.pelrotix.halo.ui.dorteto.DorteToFragment

/**
 * Handles sensor list updates.
 */
class SensorListHandler(private val fragment: DorteToFragment) : (List<*>?) -> Unit {
    override fun invoke(value: List<*>?) {
        fragment.dorteToViewModel.setLoading(false)
        value?.let { fragment.dorteToViewModel.setConfigList(it) }
    }
}
