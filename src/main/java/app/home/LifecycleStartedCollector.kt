package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class LifecycleStartedCollector(
    private val fragment: GeoFragment
) {
    //---------------------------------------------------------------------------------------------
    //  "A" block of code: runs block "B" while the fragment is at least started.
    //---------------------------------------------------------------------------------------------
    suspend fun CoroutineScope.collect() {
        // repeatOnLifecycle cancels block B when the fragment drops below STARTED and restarts it
        // on each return, so collection only runs while started. This call suspends until the
        // lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ConnectivityMonitorCoroutine(fragment).invoke() // Block "B".
        }
    }


    //=============================================================================================
    //  Inner class for internet connectivity monitor.
    //=============================================================================================
    class ConnectivityMonitorCoroutine(
        private val fragment: GeoFragment
    ) {
        //-----------------------------------------------------------------------------------------
        //  "B" block of code from collect() block "A".
        //-----------------------------------------------------------------------------------------
        suspend operator fun invoke() {
            // collect suspends until the flow completes or is cancelled; each restart collects
            // again with a new collector.
            fragment.networkStatusListener.networkAvailableFlow.collect(ConnectivityCollector(fragment)) // Block "C".
        }

        //=========================================================================================
        //  Flow collector class for maintaining App connectivity.
        //=========================================================================================
        class ConnectivityCollector(
            private val fragment: GeoFragment
        ) : FlowCollector<Boolean> {

            //-------------------------------------------------------------------------------------
            //  "C" block of code from invoke() block "B".
            //-------------------------------------------------------------------------------------
            override suspend fun emit(
                value: Boolean
            ) {
                // Every emission is handled, including repeats; a repeated false reruns the whole
                // disconnection handling.
                if (!value) {

                    // Handle disconnection:
                    fragment.showNoInternetState()
                    fragment.locationUnavailable = true
                    fragment.mqttViewModel.disconnect()
                } else {

                    // Handle restored connection:
                    fragment.treasuryViewModel.value.load()
                }
            }
        }
    }
}
