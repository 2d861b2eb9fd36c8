/*
 * Exposes the fragment's refreshDevice as a no-argument callback.
 */
package app.dorteto

import com.pelrotix.halo.ui.dorteto.DorteToFragment

class DorteToRefreshFunction(private val fragment: DorteToFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshDevice()
    }
}
