/*
 * Streams the held fob's button-two state into the view model's signalStrength LiveData, dropping
 * null states.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.flow.FlowCollector

class FobButtonTwoCollector(private val model: FobDemoViewModel) {
    suspend fun collect() {
        model.fob?.buttonTwoState?.collect(FobButtonTwoCollector.Emitter(model));
    }

    // Forwards every non-null button state to the view model.
    private class Emitter(private val model: FobDemoViewModel) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            if (value != null) {
                // postValue hands the value to the main thread, so states arriving in quick
                // succession may reach observers only as the last one.
                model.signalStrength.postValue(value)
            }
        }

    }

}
