/*
 * Runs one deferred step on a ConnectWifiFragment whatever the action value: it dismisses any
 * shown dialog, navigates up, then marks the view model's busy LiveData true.
 */
package app.ui.tasks

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.connect.ConnectWifiFragment

class DeferredActionRunnable(
    private val target: Any?,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            else -> {
                // target must be a ConnectWifiFragment, or this cast throws ClassCastException.
                val fragment = target as ConnectWifiFragment
                fragment.dialog?.dismiss()
                NavHostFragment.findNavController(fragment).navigateUp()
                val barcodeLiveData = fragment.viewModel.busy
                // postValue allows calling off the main thread; observers receive true later, on
                // the main thread.
                barcodeLiveData.postValue(true)
            }
        }
    }
}
