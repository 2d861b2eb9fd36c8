package app.devicesearch

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.searchfordevice.ViewAllDeviceFragment

/**
 * A back press pops the back stack of this fragment's nav controller.
 */
internal class BackPressCallback(private val fragment: ViewAllDeviceFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
