/*
 * Keeps the property name field in step with the selected property while the fragment is at least
 * started.
 */
package app.ui.registration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.pelrotix.halo.ui.registerdevice.AddedDeviceFragment

suspend fun collectAddedDeviceState(fragment: AddedDeviceFragment) {
    // repeatOnLifecycle cancels the collection when the fragment drops below STARTED and restarts
    // it on return. It returns only once the lifecycle is destroyed, so the caller's coroutine
    // stays suspended until then.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.homeViewModel.selectedProperty.collect { info ->
            fragment.binding.propertyName.setText(info.propertyName)
        }
    }
}

/** [collectAddedDeviceState] as the block the fragment launches; the second argument is unused. */
class AddedDeviceStateCollector(
    private val fragment: AddedDeviceFragment,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectAddedDeviceState(fragment)
}
