/*
 * Pops the navigation back stack of the given SmartLockSearchFragment when invoked as a back-press
 * callback; the callback passed in is not used.
 */
package app.devicesearch

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class BackPressHandler2(private val fragment: SmartLockSearchFragment) :

    (OnBackPressedCallback) -> Unit {

    override fun invoke(p1: OnBackPressedCallback) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
