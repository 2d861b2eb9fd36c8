/*
 * Streams the held fob's button-three state into the view model's temperature LiveData, dropping
 * null states.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.flow.FlowCollector

class FobButtonThreeCollector(private val model: FobDemoViewModel) {
    suspend fun collect() {
        // The fob is read once: with none held this returns at once, and a later replacement is
        // not followed.
        model.fob?.buttonThreeState?.collect(FobButtonThreeCollector.Emitter(model));
    }

    // Forwards every non-null button state to the view model.
    private class Emitter(private val model: FobDemoViewModel) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            if (value != null) {
                model.temperature.postValue(value)
            }
        }

    }

}
