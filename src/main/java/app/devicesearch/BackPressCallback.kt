package app.devicesearch

import androidx.activity.OnBackPressedCallback
import navigation.NavigationHelper
import com.pelrotix.halo.ui.searchfordevice.ViewAllDeviceFragment

/**
 * A back press is handed to NavigationHelper's navigateBack on this fragment's nav controller.
 */
internal class BackPressCallback(private val fragment: ViewAllDeviceFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        NavigationHelper.findNavController(fragment).popBackStack()
    }
}
