/*
 * Shows a device's data plans in a list. onViewCreated wires the toolbar and button listeners,
 * observes the view model's selectedPlan and planError, and starts a plan load for the device
 * identifier taken from the fragment arguments. Tapping a plan opens its details screen with the
 * plan's ICCID and the same device identifier.
 */
package com.pelrotix.halo.ui.settings.weldebex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.celldata.DevicePlansLoader
import app.weldebex.ui.BaseFragment
import app.weldebex.ui.ClickAction
import app.weldebex.ui.WeldeBexNameObserver
import app.weldebex.ui.WeldeBexStateObserver
import app.ui.callbacks.WeldeBexClickListener
import app.ui.callbacks.InternetSourceClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentWeldeBexBinding
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel
import app.billing3.TreasuryDevicePlan
import weldebex.WeldeBexAdapter
import kotlinx.coroutines.launch
import com.pelrotix.halo.ui.settings.weldebex.WeldeBexMenuListener as DeviceFullBinding
import app.util2.LazyProperty

class WeldeBexFragment : BaseFragment(R.layout.fragment_data_plans) {

    private val viewBinding by viewBinding(FragmentWeldeBexBinding::bind)
    private val viewModel: WeldeBexViewModel by viewModels()
    val adapter = WeldeBexAdapter { onPlanClicked(it) }
    /**
     * Lazy, so findNavController runs only on first navigation, when the fragment is attached, and
     * the same controller is reused after that.
     */
    val navController by lazy { findNavController() }

    // Read from the fragment arguments; a missing value falls back to an empty string.
    val deviceIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier") ?: ""
        // A null or absent argument has already become an empty string, so only a present value of
        // some other type reaches this throw.
        if (value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value
    }
    var selectedIccid = ""

    /** The plan's slug: WeldeBexNameObserver writes it as planName, the upgrade button hands it to the plan picker as planSlug. */
    var planSlug = ""
    /**
     * Delegating to the property reference gives planName no storage of its own, so reading or
     * writing it reads or writes planSlug.
     */
    var planName by ::planSlug
    /** The ICCID of the device's plan, which the upgrade button hands to the plan picker. */
    val iccid: String get() = selectedIccid

    /** The view binding, for the screen's observers. */
    val binding: FragmentWeldeBexBinding get() = viewBinding
    private var pendingDeviceId = ""

    /**
     * Pairs the tapped plan's ICCID with this screen's device identifier, so the details screen
     * receives both under these keys.
     */
    private fun onPlanClicked(plan: TreasuryDevicePlan.DevicePlan) {
        navController.navigate(
            R.id.action_weldeBexFragment_to_dataPlanDetailsFragment,
            bundleOf("PLAN_ICCID" to plan.iccid, "device_identifier" to deviceIdentifier),
            null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbWeldeBex.setNavigationOnClickListener(InternetSourceClickListener(this, 2))
        viewBinding.tbWeldeBex.setOnMenuItemClickListener(DeviceFullBinding(this))
        viewBinding.btnContactPelrotix.setOnClickListener(ClickAction(this, 0))
        viewBinding.tvConnectStarlink.setOnClickListener(WeldeBexClickListener(this, 2))
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed, even though the view model outlives it.
        viewModel.selectedPlan.observe(viewLifecycleOwner, WeldeBexStateObserver(this))
        viewModel.planError.observe(viewLifecycleOwner, WeldeBexNameObserver(this))
        viewBinding.rvDeviceWeldeBex.adapter = adapter
        viewBinding.rvDeviceWeldeBex.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvDeviceWeldeBex.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // The load runs on the view model's IO dispatcher inside viewModelScope. This is the first
        // read of deviceIdentifier here, so a wrongly typed argument throws at this point.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io(),
            block = DevicePlansLoader(viewModel, deviceIdentifier, null))
    }

    companion object {
        /**
         * Shows the loader and the plans divider and hides both status cards and the list. It can
         * reach the private binding because the companion sits inside the class.
         */
        fun showLoadingState(fragment: WeldeBexFragment) = with(fragment.viewBinding) {
            lsLoading.isVisible = true
            cvNotCompatible.isVisible = false
            cvNoActivePlans.isVisible = false
            rvDeviceWeldeBex.isVisible = false
            vPlansDivider.isVisible = true
        }
    }
}
