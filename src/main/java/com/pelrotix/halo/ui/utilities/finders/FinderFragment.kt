/*
 * Runs a tower or satellite search from one of three inputs: a typed address, the GPS source
 * device of a selected RV, or the phone's current location. onViewCreated reads the finder type
 * from the arguments, wires the toolbar and button listeners, and hands each view model's LiveData
 * to a handler object that updates this fragment. The search button leads to startSearchClicked,
 * which picks the input mode and checks it, then to startSearch, which sends the work to the
 * channels, MQTT or satellite view model. The address fields are shared state: the saved-state
 * observer fills them, clearAddress empties them, and startSearchClicked reads them.
 */
package com.pelrotix.halo.ui.utilities.finders

import syleno.ActionClickListener
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.FinderClickListener
import app.ui.callbacks.SsidSettingsClickListener
import app.sytarix.listeners.FragmentClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFinderBinding
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import com.pelrotix.halo.domain.utilities.finders.FinderViewModel
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import common.BaseFragment
import finder.callbacks.ConnectionStateHandler
import finder.callbacks.DismissDialogAction
import finder.FinderType
import finder.InvalidPostalCodeAction
import finder.callbacks.LoadingStateHandler
import finder.callbacks.MapPointHandler
import finder.callbacks.PermissionOrSettingsClick
import finder.SatelliteResultsHandler
import finder.callbacks.SearchErrorStateHandler
import finder.callbacks.SearchResultsStateHandler
import finder.callbacks.SelectStateUpdater
import kotlinx.coroutines.launch
import app.ui.listeners.ConnectMenuCallback
import app.property.callbacks.PermissionResultCallback
import app.model.page.DataListWrapper
import app.property.FinderSearchAddress
import app.property.PropertyWithGpsSource
import app.satellite.finder.ProvidersLoader
import app.property.callbacks.SwitchCheckedListener
import app.valbeno.AddressGeocodeTask
import app.valbeno.ByCurrentLocationChannelsLoader
import app.util2.FragmentDialogs
import app.util2.Resource

/**
 * The address fields and finder type are public so that the handler and listener objects, which
 * receive this fragment, can reach them.
 */
class FinderFragment : BaseFragment(R.layout.fragment_finder) {
    private val viewBinding: FragmentFinderBinding by viewBinding(FragmentFinderBinding::bind)
    /**
     * Scoped to this fragment, while the other view models are scoped to the activity and outlive
     * this screen.
     */
    val finderViewModel: FinderViewModel by viewModels()
    private val treasuryViewModel: TreasuryViewModel by activityViewModels()
    val channelsViewModel: ChannelsViewModel by activityViewModels()
    private val mqttViewModel: MqttViewModel by activityViewModels()
    private val satelliteViewModel: SatelliteProviderViewModel by activityViewModels()
    /**
     * Resolved on first use rather than at construction, when the fragment is not yet attached to
     * a navigation host.
     */
    private val navController: NavController by lazy { findNavController() }

    /**
     * Replaced in onViewCreated by the FINDER_TYPE argument when one is given.
     */
    var finderType = FinderType.TOWERS
    /**
     * A non-empty postalCode makes startSearchClicked take the typed-address path.
     */
    var street = ""
    var city = ""
    var state = ""
    var postalCode = ""
    /**
     * Read by showContent: the subscription notice is shown only while this is false.
     */
    var hasSubscription = false
    /**
     * Set only by the SATELLITES branch of startSearch; any of its values may be null.
     */
    var searchArgs: Bundle? = null

    /**
     * Public access to the binding, which the private delegate does not expose.
     */
    val binding get() = viewBinding

    /** The navigation the finder's results and dialogs go through. */
    val addressState get() = navController

    /** Runs the search again (the retry button of the error dialogs). */
    fun retry() = startSearchClicked()

    /** The search button's click. */
    fun onActionClicked() = startSearchClicked()

    /**
     * The order of the checks gives an address priority over the RV switch: hasAddress=true with
     * isRvSelected=true still shows the address hint.
     */
    fun updateHint(
        hasAddress: Boolean,
        isRvSelected: Boolean,
    ) {
        viewBinding.tvSearchHint.text =
            when {
                hasAddress -> getString(R.string.finder_address_hint)
                isRvSelected -> getString(R.string.finder_rv_hint)
                else -> getString(R.string.finder_gps_hint)
            }
    }

    /**
     * Writing an empty address into saved state under the key that onViewCreated observes stops
     * the old address from being delivered again when the view is recreated. The observer skips
     * values with an empty postal code, so the fields stay cleared.
     */
    fun clearAddress() {
        street = ""
        city = ""
        state = ""
        postalCode = ""

        navController.currentBackStackEntry?.savedStateHandle?.set(
            "FINDER_SEARCH_ADDRESS",
            FinderSearchAddress("", "", "", ""),
        )
        viewBinding.tvSearchAddress.text = ""
        viewBinding.tvSearchAddress.visibility = View.GONE
        viewBinding.tvClearAddress.isVisible = false
        viewBinding.ivChevron.visibility = View.VISIBLE
    }

    fun observeChannelStatus() {
        // Existing observers for this owner are removed first, so repeated calls do not stack
        // duplicate error handlers.
        channelsViewModel.towerEvents?.let { liveData ->
            liveData.removeObservers(viewLifecycleOwner)
            liveData.observe(viewLifecycleOwner, SearchErrorStateHandler(this))
        }
        // The RV's reported position, as its GPS source answers the channel request, becomes the point searched.
        (channelsViewModel.searchJob as androidx.lifecycle.LiveData<shadow.GeoResponse?>?)?.observe(viewLifecycleOwner, finder.callbacks.LocationResultHandler(this))
    }

    /**
     * Input modes are tried in this order: typed postal code, then the RV switch, then current
     * location.
     */
    fun startSearchClicked() {
        if (postalCode.isNotEmpty()) {
            // Keep only the five-digit ZIP part of longer codes
            if (postalCode.length > 5)
                // For example, "12345-6789" becomes "12345".
                postalCode = postalCode.substring(0, 5)
            // toIntOrNull rejects non-digit codes, so "12a45" and a short "1234" both bring up the
            // invalid-code dialog.
            if (postalCode.length != 5 || postalCode.toIntOrNull() == null) {
                FragmentDialogs.showDialog(
                    this,
                    title = getString(R.string.finder_postal_code_not_valid),
                    text = getString(R.string.finder_postal_code_not_valid_message),
                    confirm = getString(R.string.dialog_ok),
                    onConfirm = InvalidPostalCodeAction,
                )
            } else
                startSearch(
                    street = street.trim(),
                    city = city.trim(),
                    state = state.trim(),
                    postalCode = postalCode.trim(),
                )
        } else if (viewBinding.smRv.isChecked) {
            // This means RVFinder
            val rvName = viewBinding.rsvRv.selectedValue
            // The RV is found by matching the selector's name against the last loaded finder
            // results. If nothing is loaded, or no property has that name, rv is null and the
            // error message is shown.
            val rvPropertyRepoState: Resource<DataListWrapper<PropertyWithGpsSource>>? =
                finderViewModel.finderResults.value
            val rv: PropertyWithGpsSource? =
                rvPropertyRepoState?.data
                    ?.data
                    ?.find { it.propertyName == rvName }
            rv?.gpsSourceDeviceIdentifier?.let {
                startSearch(deviceIdentifier = it)
            } ?: FragmentDialogs.showMessage(this, R.string.finder_rv_error)
        } else {
            // Holds the system's answer on whether a permission rationale should be shown, not
            // whether the permission is granted.
            val isLocationPermissionGranted =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )

            // The settings/permission dialog appears only when the permission is missing and a
            // rationale is due. A missing permission with no rationale due launches the system
            // request instead.
            val isPermissionNeverAskAgain = !finderViewModel.permissions.check() && isLocationPermissionGranted
            if (isPermissionNeverAskAgain) {
                FragmentDialogs.showDialog(
                    this,
                    title = getString(R.string.dialog_provide_permission_title),
                    text = getString(R.string.dialog_provide_location_permission_text),
                    confirm = getString(R.string.dialog_accept),
                    onConfirm = PermissionOrSettingsClick(this, isLocationPermissionGranted),
                    cancel = getString(R.string.dialog_cancel),
                    onCancel = DismissDialogAction,
                )
            } else if (!finderViewModel.permissions.check()) {
                // The result is passed to the PermissionResultCallback given to the launcher.
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                // startSearch with no arguments sends a TOWERS search to the current-location
                // loader.
                finderViewModel.location.fetch()
                startSearch()
            }
        }
    }

    companion object {
        /**
         * Re-enables the RV switch and hides its progress bar once the RV data has loaded.
         */
        fun FinderFragment.showContent() {
            viewBinding.smRv.isEnabled = true
            viewBinding.tvSubscription.isVisible = hasSubscription.not()
            viewBinding.pbRvLoading.isVisible = false
        }

        /**
         * The arguments choose the path. For TOWERS, a search goes by address only when all four
         * parts are non-empty. For example, a postal code with an empty street falls through to
         * the device or current-location branch.
         */
        fun FinderFragment.startSearch(
            deviceIdentifier: String? = null,
            street: String? = null,
            city: String? = null,
            state: String? = null,
            postalCode: String? = null,
        ) {
            when (finderType) {
                FinderType.TOWERS -> {
                    if (!street.isNullOrEmpty() &&
                        !city.isNullOrEmpty() &&
                        !state.isNullOrEmpty() &&
                        !postalCode.isNullOrEmpty()
                    ) {
                        // Captured on the calling thread before the coroutine starts, because
                        // requireContext throws once the fragment is detached.
                        val context = requireContext()
                        // Runs in the view model's scope on its IO dispatcher, so the geocoding
                        // outlives this fragment's view but is cancelled when the view model is
                        // cleared.
                        channelsViewModel.viewModelScope.launch(channelsViewModel.dispatchers.io()) {
                            AddressGeocodeTask(street, postalCode, city, state, context, channelsViewModel).loadNewStations()
                        }
                        channelsViewModel.search(street, city, state, false, postalCode)
                    } else {
                        if (!deviceIdentifier.isNullOrEmpty()) {
                            // The loading view stays visible while the MQTT connection is set up.
                            // ConnectionStateHandler receives the device identifier so it can
                            // continue the search once the state changes.
                            viewBinding.lsLoading.isVisible = true
                            mqttViewModel.connect()

                            mqttViewModel.mqttHelper.connectionState.let {
                                // Removing earlier observers keeps repeated RV searches from
                                // attaching several connection handlers.
                                it.removeObservers(viewLifecycleOwner)
                                it.observe(viewLifecycleOwner, ConnectionStateHandler(this, deviceIdentifier))
                            }
                        } else {
                            channelsViewModel.viewModelScope.launch(channelsViewModel.dispatchers.io()) {
                                ByCurrentLocationChannelsLoader(channelsViewModel, false).loadNewStations()
                            }
                        }
                    }
                }

                FinderType.SATELLITES -> {
                    // For satellites, the inputs are stored in searchArgs rather than passed to
                    // ProvidersLoader, which receives only the view model.
                    searchArgs =
                        bundleOf(
                            "STREET" to street,
                            "CITY" to city,
                            "STATE" to state,
                            "POSTAL_CODE" to postalCode,
                            "DEVICE_IDENTIFIER" to deviceIdentifier,
                        )
                    satelliteViewModel.viewModelScope.launch(satelliteViewModel.dispatchers.io()) {
                        ProvidersLoader(satelliteViewModel).load()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Created as a property initializer so that registration happens before the fragment reaches
     * the created state, as the Activity Result API requires.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))

    override fun onDestroy() {
        // Results in the activity-scoped channels view model are kept across configuration changes
        // such as rotation, and cleared when the fragment is really destroyed.
        if (activity?.isChangingConfigurations != true) channelsViewModel.clearResults()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a FinderType, falls back to TOWERS.
        finderType = (arguments?.getSerializable("FINDER_TYPE") as? FinderType) ?: FinderType.TOWERS
        with(viewBinding) {
            with(tbFinder) {
                setNavigationOnClickListener(FinderClickListener(this@FinderFragment, 2))
                setOnMenuItemClickListener(ConnectMenuCallback(this@FinderFragment, 3))
                title = getString(finderType.finderTitleId)
                btnStartSearch.text = getString(finderType.searchButtonTextId)
            }

            clAddress.setOnClickListener(SsidSettingsClickListener(this@FinderFragment, 1))
            tvClearAddress.setOnClickListener(ActionClickListener(this@FinderFragment, 1))
            smRv.setOnCheckedChangeListener(SwitchCheckedListener(1, this@FinderFragment, this))
            btnStartSearch.setOnClickListener(FragmentClickListener(this@FinderFragment, 2))
        }
        channelsViewModel.towerList.observe(viewLifecycleOwner, SearchResultsStateHandler(this))
        satelliteViewModel.satelliteList.observe(viewLifecycleOwner, SatelliteResultsHandler(this))
        treasuryViewModel.isLoading.observe(viewLifecycleOwner, LoadingStateHandler(this))
        finderViewModel.finderResults.observe(viewLifecycleOwner, SelectStateUpdater(this))
        channelsViewModel.mapPoints.observe(viewLifecycleOwner, MapPointHandler(this))
        // The address arrives through this back stack entry's saved state, under the same key that
        // clearAddress resets.
        navController.currentBackStackEntry?.savedStateHandle?.let {
            val liveState: MutableLiveData<FinderSearchAddress> = it.getLiveData<FinderSearchAddress>("FINDER_SEARCH_ADDRESS")
            liveState.observe(viewLifecycleOwner) { searchAddress ->
                if (searchAddress.postalCode.isNotEmpty()) {
                    street = searchAddress.street
                    city = searchAddress.city
                    state = searchAddress.state
                    postalCode = searchAddress.postalCode

                    // For example, it shows "Main St, Town, ST 12345".
                    val shortAddress = "$street, $city, $state $postalCode"
                    viewBinding.tvSearchAddress.text = shortAddress
                    viewBinding.tvSearchAddress.visibility = View.VISIBLE
                    // isRvSelected is passed as false, since a present address decides the hint
                    // anyway.
                    updateHint(hasAddress = postalCode.isNotEmpty(), isRvSelected = false)
                }
            }
        }
    }
}
