/*
 * Fills the property settings form from the loaded property. LOADING puts the nickname and details
 * inputs into their loading state. SUCCESS writes both values, swaps each loader for its text
 * field and then clears deviceInfoResult. ERROR shows a toast, clears deviceInfoResult and pops
 * the screen.
 */
package app.property.callbacks

import android.view.View
import app.model3.Property
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class PropertySettingsStateObserver(private val fragment: PropertySettingsFragment) : (Resource<Property?>?) -> Unit {
    override fun invoke(result: Resource<Property?>?) {
        // A null result gives a null status and falls to the empty else branch, so a null posted
        // back into deviceInfoResult is ignored.
        when (result?.status) {
            LoadState.LOADING -> {
                val binding = fragment.binding
                // Both the nickname input and the details input are told true.
                binding.rivPropertyName.setLoading(true)
                binding.detailsInput.setLoading(true)
            }
            LoadState.ERROR -> {
                FragmentDialogs.showFormattedToast(fragment, R.string.property_settings_property_error, arrayOf<Any>(), 1)
                // The result is cleared before the screen is popped, and this observer ignores the
                // null that it receives next.
                fragment.propertyViewModel.deviceInfoResult.postValue(null)
                fragment.mediaHelper.popBackStack()
            }
            LoadState.SUCCESS -> {
                // SUCCESS with null data leaves both inputs in their loading state and does not
                // clear deviceInfoResult.
                result?.data?.apply {
                    val binding = fragment.binding
                    nickname.apply {
                        val nicknameInput = binding.rivPropertyName
                        nicknameInput.inputValue = this
                        nicknameInput.binding.cpiLoading.visibility = View.GONE
                        nicknameInput.binding.etInput.visibility = View.VISIBLE
                    }
                    (details ?: "").apply {
                        val detailsInput = binding.detailsInput
                        detailsInput.inputValue = this
                        detailsInput.binding.cpiLoading.visibility = View.GONE
                        detailsInput.binding.etInput.visibility = View.VISIBLE
                    }
                    // deviceInfoResult is cleared only after both inputs have been filled.
                    fragment.propertyViewModel.deviceInfoResult.postValue(null)
                }
            }
            else -> {}
        }
    }
}
