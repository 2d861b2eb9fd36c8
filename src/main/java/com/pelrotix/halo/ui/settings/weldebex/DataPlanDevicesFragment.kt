/*
 * Shows device data plans in a list and moves between screens from it. When the view is created,
 * the toolbar's back and menu actions go to the navigation controller. The view model's plans are
 * observed through DataPlanDevicesObserver, which gets this fragment and so can reach binding. The
 * list is then set up and a plan load starts on the view model's IO dispatcher.
 */
package com.pelrotix.halo.ui.settings.weldebex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.NavigationGraphDirections
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDataPlanDevicesBinding
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel
import app.billing3.TreasuryDevicePlan
import app.weldebex.ui.DataPlanDevicesObserver
import app.weldebex.ui.BaseFragment as WifiSecurityItemListener
import weldebex.DevicePlanAdapter
import kotlinx.coroutines.launch

class DataPlanDevicesFragment : WifiSecurityItemListener(R.layout.fragment_data_plan_devices) {
  private val viewBinding by viewBinding(FragmentDataPlanDevicesBinding::bind)
  private val viewModel by viewModels<WeldeBexViewModel>()

  val adapter = DevicePlanAdapter(::onDeviceClicked)
  /**
   * If plan.device is null, the identifier is passed as null in the bundle.
   */
  private fun onDeviceClicked(plan: TreasuryDevicePlan) {
    navController.navigate(
      R.id.action_weldeBexDevicesFragment_to_weldeBexFragment,
      bundleOf("device_identifier" to plan.device?.identifier),
    )
  }

  /**
   * Lazy, so findNavController runs on first use, once the fragment is attached.
   */
  val navController by lazy { findNavController() }

  /** The view binding, for the screen's observer. */
  val binding: FragmentDataPlanDevicesBinding get() = viewBinding

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(viewBinding) {
      tbDataPlanDevices.setNavigationOnClickListener {
        navController.navigateUp()
      }

      // Every menu item opens the add-plan screen, and returning true marks the click as handled.
      tbDataPlanDevices.setOnMenuItemClickListener {
        navController.navigate(NavigationGraphDirections.actionGlobalActionAddDataPlan())
        true
      }
    }

    // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
    viewModel.plans.observe(viewLifecycleOwner, DataPlanDevicesObserver(this))

    with(viewBinding.rvDeviceWeldeBex) {
      adapter = this@DataPlanDevicesFragment.adapter
      layoutManager = LinearLayoutManager(requireContext())
      addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    // Runs in viewModelScope, so it outlives this view, and each view creation starts a new load.
    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
      viewModel.loadDevicePlans()
    }
  }
}
