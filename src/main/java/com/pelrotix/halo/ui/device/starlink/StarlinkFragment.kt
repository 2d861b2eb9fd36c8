/*
 * Hosts a Compose screen for one device and links it to a device view model and an activity-wide
 * treasury view model. onViewCreated starts a collector and an observer of the treasury loading
 * flag, then asks the device view model to load using three string arguments read lazily from the
 * fragment's bundle. onResume reloads treasury data each time the screen returns. The UI redraws
 * from the device state flow, and navigation to usage details forwards the device identifier plus
 * the iccid held in the current state.
 */
package com.pelrotix.halo.ui.device.starlink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.starlink.StarlinkViewModel
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme as Scaffold
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.starlink.NetworkStatusHandler
import app.starlink.LifecycleCollector
import app.starlink.StarlinkHiltFragment
import app.util2.LazyProperty
import app.util2.NetworkMonitor

@AndroidEntryPoint
class StarlinkFragment : StarlinkHiltFragment() {
  override fun onResume() {
    treasuryViewModel.load()
    super.onResume()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ) = ComposeView(requireContext()).apply {
    // Dispose of the Composition when the view's LifecycleOwner is destroyed
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      // collectAsState turns the flow into Compose state, so the content recomposes on every new
      // value the view model emits.
      val state = starlinkViewModel.stateFlow.collectAsState()
      Scaffold { StarlinkContent(state, this@StarlinkFragment).Content() }
    }
  }
  
  @Inject
  lateinit var networkMonitor: NetworkMonitor

  /** The network monitor, as the treasury observer reads it. */
  val networkStatusListener: NetworkMonitor
    get() = networkMonitor
  
  val starlinkViewModel: StarlinkViewModel by viewModels()
  /**
   * Scoped to the host activity, so other fragments in the same activity share this instance and
   * its loading state.
   */
  private val treasuryViewModel: TreasuryViewModel by activityViewModels()
  
  /**
   * Resolved on first use and then cached; the first access must come after the fragment is
   * attached, or findNavController throws.
   */
  val navController: NavController by lazy {
    findNavController()
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      LifecycleCollector(this@StarlinkFragment).collect()
    }
    
    treasuryViewModel.isLoading.observe(viewLifecycleOwner, NetworkStatusHandler(this))
    
    // Any argument missing from the bundle reaches the view model as an empty string rather than
    // null.
    starlinkViewModel.loadDevice(deviceName, deviceIdentifier, registrationId)
  }
  
  fun navigateToUsageDetails(usagePeriod: UsagePeriod){
    // When the current state has no iccid, nothing is navigated and the call silently does
    // nothing.
    starlinkViewModel.stateFlow.value.iccid?.let { iccid: String ->
      navController.navigate(
        R.id.action_starlinkFragment_to_usageDetailsFragment,
        bundleOf(
          "device_identifier" to deviceIdentifier,
          "iccid" to iccid,
          "START_TAB" to usagePeriod
        )
      )
    }
  }
  
  // Each argument defaults to "" when missing and must be a String
  val deviceIdentifier: String by LazyProperty { thisRef: Fragment ->
    val value = thisRef.arguments?.get("device_identifier") ?: ""
    // An absent key or null arguments yields an empty string, but a present non-String value, such
    // as an Int, throws instead.
    if (value !is String) {
      throw ClassCastException("Property device_identifier has different class type")
    }
    value
  }
  private val deviceName: String by LazyProperty { thisRef: Fragment ->
    val value = thisRef.arguments?.get("device_name") ?: ""
    if (value !is String) {
      throw ClassCastException("Property device_name has different class type")
    }
    value
  }
  val registrationId: String by LazyProperty { thisRef: Fragment ->
    val value = thisRef.arguments?.get("registration_id") ?: ""
    if (value !is String) {
      throw ClassCastException("Property registration_id has different class type")
    }
    value
  }
}
