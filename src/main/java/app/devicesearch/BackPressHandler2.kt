package app.devicesearch

import androidx.activity.OnBackPressedCallback
import navigation.NavigationHelper
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class BackPressHandler2(private val fragment: SmartLockSearchFragment) :

    (OnBackPressedCallback) -> Unit {

    /**
     * Back pops one entry. The callback argument is unused.
     */
    override fun invoke(p1: OnBackPressedCallback) {
        NavigationHelper.findNavController(fragment).popBackStack()
    }
}
