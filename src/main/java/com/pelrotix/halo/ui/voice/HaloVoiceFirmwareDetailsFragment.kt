/*
 * Shows the firmware and component versions of a voice device, read from a view model shared
 * across the host activity. Each LiveData field is bound to one TextView, with that view's setText
 * as the observer. The observers are tied to the view lifecycle, so updates stop when the view is
 * destroyed and the latest value is delivered again when it is recreated. The toolbar's back arrow
 * navigates up.
 */
package com.pelrotix.halo.ui.voice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentVoiceFirmwareDetailsBinding
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel

class HaloVoiceFirmwareDetailsFragment : Fragment(R.layout.fragment_voice_firmware_details) {

    /**
     * The binding is only usable between view creation and view destruction, so it should be
     * touched from onViewCreated onwards.
     */
    private val viewBinding by viewBinding(FragmentVoiceFirmwareDetailsBinding::bind)

    /**
     * The view model is scoped to the activity, so values already loaded by other screens of the
     * same activity appear here as soon as the observers attach.
     */
    val deviceViewModel: HaloVoiceDeviceViewModel by activityViewModels()

    val navController by lazy { findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            tbFirmwareDetails.apply {
                setNavigationOnClickListener { navController.navigateUp() }
                title = context.getString(R.string.firmware_details)
            }
            deviceViewModel.apply {
                // Each method reference forwards the LiveData value straight to setText. Adding a
                // version field therefore needs a matching view in the layout binding and one more
                // line in this block.
                osVersion.observe(viewLifecycleOwner, tvCurrentOS::setText)
                alexaRevision.observe(viewLifecycleOwner, tvAlexaRevision::setText)
                globalVariant.observe(viewLifecycleOwner, tvGlobalVariant::setText)
                masterVersion.observe(viewLifecycleOwner, tvMasterVersion::setText)
                mediaPlayerVersion.observe(viewLifecycleOwner, tvMediaPlayerVersion::setText)
                mqttClientVersion.observe(viewLifecycleOwner, tvMqttClientVersion::setText)
                textToSpeechFork.observe(viewLifecycleOwner, tvTextToSpeechFork::setText)
                supervisorVersion.observe(viewLifecycleOwner, tvSupervisorVersion::setText)
                textToSpeechVersion.observe(viewLifecycleOwner, tvTextToSpeechVersion::setText)
                intentHandlerFork.observe(viewLifecycleOwner, tvIntentHandlerFork::setText)
                intentHandlerRevision.observe(viewLifecycleOwner, tvIntentHandlerRevision::setText)
                wakeWordFork.observe(viewLifecycleOwner, tvWakeWordFork::setText)
                wakeWordRevision.observe(viewLifecycleOwner, tvWakeWordRevision::setText)
                webVersion.observe(viewLifecycleOwner, tvWebVersion::setText)
            }
        }
    }
}
