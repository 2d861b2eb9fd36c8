package app.ui.registration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pelrotix.halo.ui.registerdevice.AddedDeviceFragment

/**
 * Suspends until the lifecycle is destroyed. Collection starts on each STARTED and is cancelled on
 * STOPPED, so the name is refreshed only while visible.
 */
suspend fun collectAddedDeviceState(fragment: AddedDeviceFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.homeViewModel.propertyStore.propertyFlow.collect { info ->
            fragment.binding.propertyName.setText(info.propertyName)
        }
    }
}
