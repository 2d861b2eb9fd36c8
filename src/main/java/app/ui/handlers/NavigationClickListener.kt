/*
 * Runs one of three actions on click, chosen by the constructor id: id 0 loads all categories with
 * their subcategories' items on the API test screen, id 1 pops the added-device screen back to
 * home, keeping home on the stack, and any other id opens cloud services from the voice device
 * screen.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.util.api.UtilApiConfig
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.registerdevice.AddedDeviceFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NavigationClickListener(val fragment: Fragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id) {
            0 -> {
                val model = (fragment as ApiTestFragment).viewModel
                val query = UtilApiConfig()
                val categories = query.Categories()
                // A fixed string is passed rather than the current include plus a suffix, so
                // include does not build on what it held before, and there is no trailing comma.
                UtilApiConfig.setInclude(query, "subcategories.items")
                // The load runs on the IO dispatcher within the view model's scope, and the click
                // does not wait for it.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.loadCategories(categories)
                }
            }
            1 -> {
                (fragment as AddedDeviceFragment).findNavController().popBackStack(R.id.homeFragment, false)
            }
            else -> {
                (fragment as HaloVoiceDeviceFragment).viewModelHelper.navigate(
                    R.id.action_haloVoiceFragment_to_hubCloudServicesFragment,
                    null,
                    null
                )
            }
        }
    }
}
