/*
 * Shows the voice device's update screen, driven by three view models shared with the host
 * activity. onViewCreated wires the toolbar and open-network button, then attaches observer
 * objects for update state, errors, progress, step count and the connected voice device. The
 * device view model's isConnecting flag is set true at the end of view creation and false in
 * onDestroy. updateState starts at IDLE and is a public var.
 */
package com.pelrotix.halo.ui.voice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.voice.callbacks.OtaErrorHandler
import app.voice.callbacks.OtaStateHandler
import app.voice.callbacks.PrimaryProgressUpdater
import app.voice.callbacks.SecondaryProgressUpdater
import app.voice.callbacks.VoiceUpdateObserver
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentUpdateDeviceBinding
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceUpdateViewModel
import app.ui.binding.UpdateProgressBinding
import app.ui.handlers.FragmentNavigationClickListener
import logging.Logger2
import androidx.navigation.fragment.NavHostFragment

/**
 * Shows the state and progress of an update of the voice device.
 */
class HaloVoiceOTAFragment : Fragment(R.layout.fragment_update_device)
{

    /**
     * A getter, not a delegate: each read calls bind(requireView()) again, so reading it before
     * the view exists or after it is destroyed throws.
     */
    private val viewBinding: UpdateProgressBinding get() = UpdateProgressBinding.bind(requireView())
    private val deviceViewModelDelegate: HaloVoiceDeviceViewModel by activityViewModels()
    val updateViewModelDelegate: HaloVoiceUpdateViewModel by activityViewModels()
    private val dataViewModelDelegate: HaloVoiceDataConnectionViewModel by activityViewModels()
    /**
     * Delegated with by, so otaLazy is the NavController itself, looked up on first read.
     */
    val otaLazy by lazy()
    {
        NavHostFragment.findNavController(this)
    }

    var updateState: OTAUpdateState = OTAUpdateState.IDLE

    val deviceViewModel: HaloVoiceDeviceViewModel
        get() = deviceViewModelDelegate

    /**
     * Created with the fragment and bound to the main thread's looper, so posted work runs on the
     * UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override
    fun onDestroy()
    {
        super.onDestroy()
        Logger2.logger.log("onDestroy")
        // onDestroy covers the fragment, not just its view, so the flag stays true while only the
        // view is re-created.
        deviceViewModel.isConnecting = false
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.updateDeviceBinding.toolbar)
        {
            setNavigationOnClickListener(FragmentNavigationClickListener(this@HaloVoiceOTAFragment, 2))
            title = context.getString(R.string.update_device)
        }

        viewBinding.openNetworkButton.setOnClickListener(FragmentNavigationClickListener(this, 2))

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so
        // re-creating it does not stack duplicates.
        updateViewModelDelegate.updateState.observe(viewLifecycleOwner, OtaStateHandler(this, viewBinding))
        updateViewModelDelegate.updateError.observe(viewLifecycleOwner, OtaErrorHandler(this))
        updateViewModelDelegate.progress.observe(viewLifecycleOwner, PrimaryProgressUpdater(viewBinding))
        updateViewModelDelegate.stepCount.observe(viewLifecycleOwner, SecondaryProgressUpdater(viewBinding))

        deviceViewModel.connectedVoiceLiveData.observe(viewLifecycleOwner, VoiceUpdateObserver(this))
        // Set only after every observer is attached.
        deviceViewModel.isConnecting = true
    }

}
