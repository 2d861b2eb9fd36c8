/*
 * Builds the screen for joining a WiFi network from the phone. Setup happens only in
 * onViewCreated: the toolbar gets its title, back navigation and a menu listener, the add-network
 * text opens another destination, and the scan button posts FirstLaunch to the view model. Four
 * LiveData streams from the shared view model are each watched by a separate observer object that
 * is handed this fragment. The fragment's binding, navController, viewModel, launchState and
 * mainHandler are public members.
 */
package com.pelrotix.halo.ui.wfr

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTravConnectWifiBinding
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import symeza.SetupStep
import logging.Logger2 as Logger
import androidx.navigation.fragment.NavHostFragment
import app.callbacks4.WifiConnectInfoObserver
import app.callbacks4.WifiConnectionStateObserver
import app.callbacks4.WifiFragmentClickListener
import app.callbacks4.WifiHiltFragment
import app.callbacks4.WifiNetworkStateObserver
import app.callbacks4.WifiScanListObserver
import app.callbacks4.WifiToolbarMenuListener

/**
 * Fragment allowing the user to connect to a WiFi network from the phone
 */
class WFRWifiFragment : WifiHiltFragment(R.layout.fragment_trav_connect_wifi) {

  var actionBarDelegate: AlertDialog? = null

  /**
   * The binding is valid only while the fragment's view exists, so anything reading binding must
   * do so between view creation and destruction.
   */
  private val viewBinding by viewBinding(FragmentTravConnectWifiBinding::bind)
  val binding get() = viewBinding
  /**
   * The lookup is lazy, so it runs on first use after the fragment sits inside a NavHostFragment;
   * it throws if it is called when the fragment is not inside one.
   */
  private val navigationHelper by lazy { NavHostFragment.findNavController(this) }
  val navController get() = navigationHelper
  /**
   * The view model is scoped to the activity, so its LiveData and state outlive this fragment and
   * are shared with other fragments of the same activity.
   */
  val viewModel: WFRWifiViewModel by activityViewModels()
  var launchState: SetupStep = SetupStep.FirstLaunch
  /**
   * Work posted to this handler runs on the UI thread.
   */
  val mainHandler = Handler(Looper.getMainLooper())

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    Logger.log("View presented")

    super.onViewCreated(view, savedInstanceState)

    with(viewBinding) {
      toolbar.let {
        it.setNavigationOnClickListener { navigationHelper.popBackStack() }
        it.title = it.context.getString(R.string.connect_to_wifi)
        it.setOnMenuItemClickListener(WifiToolbarMenuListener(this@WFRWifiFragment))
      }

      addNetworkText.setOnClickListener {
        navigationHelper.navigate(R.id.action_wfrWifiFragment_to_wfrAddNetworkFragment)
      }

      scanButton.setOnClickListener {
        // A new scan starts from the first setup step.
        viewModel.postViewModelState(SetupStep.FirstLaunch)
      }

      wifiStatus.button.setOnClickListener(WifiFragmentClickListener())

      // Using viewLifecycleOwner stops the observers when the view is destroyed, so recreating the
      // view from the back stack does not stack up duplicate observers.
      viewModel.wifiState.observe(
        viewLifecycleOwner,
        WifiConnectionStateObserver(fragment = this@WFRWifiFragment)
      )

      viewModel.connectInfo.observe(
        viewLifecycleOwner,
        WifiConnectInfoObserver(fragment = this@WFRWifiFragment)
      )

      viewModel.connectStatus.observe(
        viewLifecycleOwner,
        WifiNetworkStateObserver(fragment = this@WFRWifiFragment)
      )

      viewModel.scanResults.observe(
        viewLifecycleOwner,
        WifiScanListObserver(fragment = this@WFRWifiFragment)
      )
    }
  }

}
