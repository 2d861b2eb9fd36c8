/*
 * A BaseDeviceFragment variant that hides the device toolbar and shows a header in its place. Once
 * content is ready, it dismisses itself and navigates to the resources screen with the device's
 * model number.
 */
package app.device.ui

import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import com.pelrotix.halo.R

class DeviceResourcesFragment : BaseDeviceFragment() {
    companion object {
        const val INDEX = 0
    }

    override fun onContentReady() {
        dismiss()
        // The model number is passed under the "model_number" key, so the resources destination
        // must read that exact key.
        val b = bundleOf(
            "model_number" to modelNumber
        )
        navController.navigate(R.id.resourcesFragment, b, null)
    }


    override fun setupListeners() {
        super.setupListeners()
        // The back callback is bound to viewLifecycleOwner, so it is removed together with the
        // view. While active, a back press dismisses this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            dismiss()
        }
        // Kind 0 makes ActionClickListener cast this fragment back and call dismiss().
        binding.header.button.setOnClickListener(ActionClickListener(this, 0))
    }

    override fun setupToolbar() {
        super.setupToolbar()
        binding.tbDevice.visibility = View.GONE
        binding.header.root.visibility = View.VISIBLE
    }
}
