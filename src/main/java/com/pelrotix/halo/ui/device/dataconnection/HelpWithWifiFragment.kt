/*
 * Shows a static Wi-Fi help screen whose toolbar back icon leaves through the activity's
 * back-pressed dispatcher, the same path as the system back button.
 */
package com.pelrotix.halo.ui.device.dataconnection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentHelpWithWifiBinding

class HelpWithWifiFragment : Fragment(R.layout.fragment_help_with_wifi) {

    private val viewBinding: FragmentHelpWithWifiBinding by viewBinding(FragmentHelpWithWifiBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.helpToolbar.setNavigationOnClickListener {
            // Going through the dispatcher lets any registered back callbacks handle the press
            // before the screen is popped.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.supportFooter.helpFooter.setOnClickListener {
        }
    }
}
