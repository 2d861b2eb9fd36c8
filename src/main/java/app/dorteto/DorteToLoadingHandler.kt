/*
 * Shows the fragment's lsLoading view when given true and hides it when given false.
 */
package app.dorteto

import androidx.core.view.isVisible
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class DorteToLoadingHandler(
    private val fragment: DorteToFragment
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.binding.lsLoading.isVisible = value
    }
}
