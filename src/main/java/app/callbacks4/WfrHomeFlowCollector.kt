/*
 * Feeds every spaces state emitted by the home model into the location selector.
 */
package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRHomeFragment

class WfrHomeFlowCollector(private val f: WFRHomeFragment) {
    suspend fun collect() {
        f.homeModel.spacesViewModel.state.collect(WfrSelectValuesEmitter(f))
    }
}
