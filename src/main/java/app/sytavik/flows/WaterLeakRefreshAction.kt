/*
 * A no-argument callback that forwards a reload request to the fragment's refreshDevice.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class WaterLeakRefreshAction(private val fragment: SytaVikFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshDevice()
    }
}
