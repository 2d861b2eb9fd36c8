/*
 * Specialises the base device screen: it shows the toolbar in place of the header, hands scroll
 * changes to a toolbar scroll listener, and once content is ready moves on to the resources
 * screen, passing the model number.
 */
package com.pelrotix.halo.ui.device

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import app.device.ui.BaseDeviceFragment
import app.device.ui.ToolbarScrollListener

class DeviceFullFragment : BaseDeviceFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.scrollView.setOnScrollChangeListener(ToolbarScrollListener(binding))
    }

    override fun onContentReady() {
        val extras = bundleOf(
            "model_number" to modelNumber
        )
        // Only the model number is forwarded, and the null third argument means no extra
        // navigation options are applied.
        lazyDeviceHelper.navigate(R.id.action_deviceFullFragment_to_resourcesFragment, extras, null)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        binding.tbDevice.visibility = View.VISIBLE
        binding.header.root.visibility = View.GONE
    }
}
