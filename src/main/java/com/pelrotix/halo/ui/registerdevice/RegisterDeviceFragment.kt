/*
 * Runs a device registration form: it reads a QR code identifier, device identifier and device
 * family name from its arguments, opens and closes the network provider and retailer lists, and
 * manages the soft keyboard. Several activity-scoped view models are observed only to dismiss the
 * current alert dialog whenever one of them emits. The provider row, retailer row and Register
 * button are handed to helper listener classes, which reach the fragment's private state through
 * the public accessors near the top. The binding and imm accessors need the view created first, so
 * helpers can only use them after onViewCreated.
 */
package com.pelrotix.halo.ui.registerdevice

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.history.ActionClickListener
import app.history.PickerResultListener
import app.ui.registration.RegistrationResultHandler
import app.ui.registration.RetailerToggleListener
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentRegisterDeviceBinding
import com.pelrotix.halo.databinding.RegisterDeviceBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import logging.Logger2 as Log

class RegisterDeviceFragment() : Fragment(R.layout.fragment_register_device) {
    val connectHomeViewModel by activityViewModels<ConnectHomeViewModel>()
    private val registerDeviceViewModel by activityViewModels<RegisterDeviceViewModel>()
    val hubHomeViewModel by activityViewModels<HubHomeViewModel>()
    val haloVoiceDeviceViewModel by activityViewModels<HaloVoiceDeviceViewModel>()
    val fensarioHomeViewModel by activityViewModels<FensarioHomeViewModel>()
    val wfrHomeViewModel by activityViewModels<WFRHomeViewModel>()
    private val viewBinding: FragmentRegisterDeviceBinding by viewBinding(FragmentRegisterDeviceBinding::bind)

    /**
     * Starts at 1 and rises by one on each Save press while the form is complete, so two such
     * presses give 3.
     */
    var stage = 1

    var qrCodeIdentifier = ""
    var deviceIdentifier = ""
    var deviceFamilyName = ""

    // Input method manager
    private lateinit var inputMethodManager: InputMethodManager

    // Alert dialog
    private var alertDialog: AlertDialog? = null

    // Pending field
    private var pendingField: String? = null

    // Main handler
    val mainHandler = Handler(Looper.getMainLooper())

    /** The names the registration helpers reach these under. */
    val registerDevice get() = registerDeviceViewModel
    /** The form's views as the provider and retailer list helpers bind them. */
    val binding: RegisterDeviceBinding get() = RegisterDeviceBinding.bind(requireView())
    /**
     * Backed by a lateinit field set in onViewCreated, so reading it earlier throws.
     */
    val imm get() = inputMethodManager
    var pendingText: String?
        get() = pendingField
        set(value) {
            pendingField = value
        }
    /**
     * Exposes the same dialog that every observer below dismisses, so a helper that stores a
     * dialog here has it closed by the next emission.
     */
    var appCompatHelper: AlertDialog?
        get() = alertDialog
        set(value) {
            alertDialog = value
        }

    /**
     * The JvmName is needed because the property connectHomeViewModel already produces a JVM
     * getter called getConnectHomeViewModel, and the two would otherwise clash.
     */
    @JvmName("connectHomeViewModelOf") fun getConnectHomeViewModel() = connectHomeViewModel
    val deviceFamily get() = deviceFamilyName
    val deviceId get() = deviceIdentifier

    companion object {
        /**
         * Lets outside helpers read the private form check for a given fragment.
         */
        fun isFormComplete(fragment: RegisterDeviceFragment) = fragment.isFormComplete

        /** Hides the soft keyboard of the activity's focused view, when one is shown. */
        fun hideKeyboard(activity: FragmentActivity) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Returns early when no view is taking text input, so there is no keyboard to hide.
            if (!manager.isAcceptingText) return
            // Needs a focused view, because currentFocus is null without one and the !! throws.
            manager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set first because the click listeners below, such as the comment row's, use it.
        inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // A missing key, or absent arguments, leaves the matching field as an empty string.
        arguments?.let {
            qrCodeIdentifier = it.getString("qr_code_identifier") ?: ""
            deviceIdentifier =  it.getString("device_identifier") ?: ""
            deviceFamilyName = it.getString("device_family_name") ?: ""
        }

        Log.log(deviceFamilyName)
        Log.log(qrCodeIdentifier)

        viewBinding.tbRegisterDevice.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // isn't added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        val binding = viewBinding

        binding.btnSave.setOnClickListener {
            hideKeyboard(requireActivity())
            if (isFormComplete) {
                stage++
            }
        }

        binding.llPurchaseDate.setOnClickListener {
            hideKeyboard(requireActivity())
        }

        binding.llNetworkProvider.setOnClickListener {
            hideKeyboard(requireActivity())
            binding.llContainerRvRetailer.isVisible = false
            // Opening one list always closes the other, so at most one is visible at a time.
            binding.llContainerNetworkProvider.isVisible = !binding.llContainerNetworkProvider.isVisible
            // The tap-catching view is shown only while a list is open; tapping it closes both
            // lists and hides itself.
            binding.vTapForVisibilityRecycler.isVisible = binding.llContainerNetworkProvider.isVisible
        }

        binding.llRetailer.setOnClickListener {
            hideKeyboard(requireActivity())
            binding.llContainerNetworkProvider.isVisible = false
            binding.llContainerRvRetailer.isVisible = !binding.llContainerRvRetailer.isVisible
            binding.vTapForVisibilityRecycler.isVisible = binding.llContainerRvRetailer.isVisible
        }

        binding.llComment.setOnClickListener {
            binding.etCommentName.requestFocus()
            inputMethodManager.showSoftInput(binding.etCommentName, InputMethodManager.SHOW_IMPLICIT)
        }

        binding.vTapForVisibilityRecycler.setOnClickListener {
            binding.llContainerRvRetailer.isVisible = false
            binding.llContainerNetworkProvider.isVisible = false
            binding.vTapForVisibilityRecycler.isVisible = false
        }

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.llComment.isVisible = checkedId == binding.rbYes.id
            if (checkedId == binding.rbNo.id) {
                hideKeyboard(requireActivity())
            }
        }

        // These view models are scoped to the activity, so LiveData hands its latest value to each
        // new observer. A value stored earlier can therefore dismiss a dialog as soon as the view
        // is recreated.
        // The registration's result goes to its handler; this LiveData hands each value to the first observer only.
        registerDeviceViewModel.registrationResult.observe(viewLifecycleOwner, Observer(RegistrationResultHandler(this)))
        // A second observer on the same LiveData, so each registration result also closes the
        // dialog.
        registerDeviceViewModel.registrationResult.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
        }

        hubHomeViewModel.setupStateResult.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
        }

        // HALO
        haloVoiceDeviceViewModel.voiceConnected.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
        }

        // Fensario
        fensarioHomeViewModel.connectionStateEvents.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
        }

        // Connect Home
        connectHomeViewModel.connectionStateLiveData.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
        }

        wfrHomeViewModel.connectionResult.observe(viewLifecycleOwner) {
            alertDialog?.dismiss()
        }

        // The provider and retailer rows open their lists, and Register submits the form.
        viewBinding.llNetworkProvider.setOnClickListener(PickerResultListener(this.binding, this, 1))
        viewBinding.llRetailer.setOnClickListener(RetailerToggleListener(this.binding, this))
        this.binding.btnRegister.setOnClickListener(ActionClickListener(1, this, this.binding))
    }

    /**
     *
     * Private validation
     *
     * */

    // Purchase date, retailer and network provider must all be chosen
    private val isFormComplete: Boolean
        get() = viewBinding.run {
            // Every field must have text; for example, an empty purchase date makes this false,
            // and Save then leaves stage unchanged.
            tvPurchaseDateName.text.isNotEmpty() && tvRetailerName.text.isNotEmpty() && tvNetworkProviderName.text.isNotEmpty()
        }

    /**
     *
     * Keyboard
     *
     * */

    private fun hideKeyboard(activity: FragmentActivity) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (!manager.isAcceptingText) return

        // Same early return and focused-view requirement as the companion's hideKeyboard; the
        // Save, purchase date, provider, retailer and No-choice handlers call this version.
        manager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
    }
}
