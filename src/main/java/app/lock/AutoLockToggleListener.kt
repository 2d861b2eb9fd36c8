/*
 * Switches automatic locking from a toggle. Checking sets the view model's ready flag and launches
 * the BLE proximity loop on the IO dispatcher in the view model's scope. Unchecking only clears
 * the flag.
 */
package app.lock

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.lock2.BleProximityLoop
import com.pelrotix.halo.ui.lock.LockHomeFragment
import kotlinx.coroutines.launch

internal class AutoLockToggleListener(private val fragment: LockHomeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val viewModel = fragment.lockHomeViewModel
        if (isChecked) {
            viewModel.ready = true
            // Each check launches a new loop. Nothing here cancels a loop that was launched
            // earlier.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = { BleProximityLoop(viewModel).run(this) })
        } else {
            viewModel.ready = false
        }
    }
}
