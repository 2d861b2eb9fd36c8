/*
 * Runs the smart lock pairing screen as Compose UI inside the fragment's ComposeView, moving
 * through an integer search state held by SmartLockSearchViewModel. Scan results from
 * LockHomeViewModel move the state from 0 to 1 once any device is found. The user then picks a
 * device from the list, and each discovered device either starts a connection attempt or counts
 * toward a limit of 96 detections before the search gives up. State 2 shows pairing instructions,
 * and state 4 shows the connected lock with a register or continue button. A non-null registration
 * result closes the screen.
 */
package com.pelrotix.halo.ui.searchfordevice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSmartLockSearchBinding
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.domain.searchfordevice.SmartLockSearchViewModel
import app.util2.HaloTypography.regularFontFamily
import app.util2.showConfirmDialog as showAlertDialog
import app.util2.titleFontFamily
import components.RoundedButton
import components.StepProgressHeader
import kotlinx.coroutines.launch
import search.DeviceSearchFragment
import theme.alertIconColor
import theme.primaryTextColor
import theme.progressIndicatorColor
import theme.secondaryTextColor

/**
 * Hosts the pairing UI; the fragment_smart_lock_search layout supplies the tbDevices toolbar and
 * the composeView that renderScreen draws into.
 */
class SmartLockSearchFragment : DeviceSearchFragment(R.layout.fragment_smart_lock_search) {
    /**
     * Bound from the fragment's existing view, so it can only be used once that view has been
     * created.
     */
    private val viewBinding by viewBinding(FragmentSmartLockSearchBinding::bind)

    /**
     * All three view models come from activityViewModels, so their state outlives this fragment
     * and is shared with the activity's other fragments; that is why onViewCreated resets the
     * search fields before attaching observers.
     */
    val lockHomeViewModel: LockHomeViewModel by activityViewModels()
    val searchViewModel: SmartLockSearchViewModel by activityViewModels()
    val registerDeviceViewModel: RegisterDeviceViewModel by activityViewModels()

    /**
     * Filled from the device_family_name argument in onViewCreated, and stays empty when that
     * argument is missing.
     */
    var deviceFamilyName = ""
    private var deviceName = ""

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Counts non-null detections in onDeviceDetected; it goes back to 0 on view creation and when
     * the user retries after a timeout.
     */
    var retryCount = 0
    /**
     * Backing field for the delegate property.
     */
    private var dialog: AlertDialog? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The state, timeout flag and counter are reset on every view creation, so coming back to
        // this screen starts a fresh search rather than resuming.
        searchViewModel.updateSearchState(0)
        searchViewModel.searchTimedOut.value = false
        retryCount = 0

        viewBinding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // renderScreen reads the view models' flows and LiveData as Compose state, so later
            // changes recompose the screen without further calls from here.
            setContent { renderScreen() }
        }

        deviceFamilyName = arguments?.getString("device_family_name") ?: ""

        // Handle the back button event
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Registered with viewLifecycleOwner, so the callback is removed when the view is
            // destroyed; until then back pops this destination rather than going to the activity's
            // default handling.
            findNavController().popBackStack()
        }

        viewBinding.tbDevices.setNavigationOnClickListener { findNavController().navigateUp() }
        // Menu clicks go to the fragment's standard options handling, whose Boolean result tells
        // the toolbar whether the item was consumed.
        viewBinding.tbDevices.setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }

        // Only moves the state from 0 to 1: the first non-empty scan list opens device selection,
        // while null or empty results, or any other state, leave it alone. For example, state 0
        // with two results becomes 1, and state 2 with results stays 2.
        lockHomeViewModel.scanResults.observe(viewLifecycleOwner) { result ->
            if (!result?.data.isNullOrEmpty() && searchViewModel.searchState.value == 0) {
                searchViewModel.updateSearchState(1)
            }
        }
        lockHomeViewModel.discoveredDevice.observe(viewLifecycleOwner) { device ->
            onDeviceDetected(device)
        }
        // Connection state events are handled by SmartLockSetupStateHandler, which is given this
        // fragment.
        lockHomeViewModel.connectionStateEvents.observe(viewLifecycleOwner, app.devicesearch.SmartLockSetupStateHandler(this))
        registerDeviceViewModel.registrationResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // Any non-null registration result closes the screen, whatever it holds; null
                // means there is no result yet.
                findNavController().popBackStack()
            }
        }
        // loadLocks runs in the view model's own scope on its IO dispatcher, so its lifetime
        // follows the view model rather than this view.
        lockHomeViewModel.viewModelScope.launch(lockHomeViewModel.dispatchers.io()) {
            lockHomeViewModel.loadLocks()
        }
    }

    @Composable
    fun renderScreen() {
        // Tied to this composition; device setups launched from card clicks are cancelled when the
        // composition leaves.
        val coroutineScope = rememberCoroutineScope()
        val searchState by searchViewModel.searchState.collectAsState()
        val title by searchViewModel.title.collectAsState()
        val subtitle by searchViewModel.subtitle.collectAsState()
        // Kept nullable, so an absent result and an empty list both count as no devices below.
        val devices = lockHomeViewModel.scanResults.observeAsState().value?.data
        val timedOut by searchViewModel.searchTimedOut.collectAsState()
        val lockName = searchViewModel.lockName.observeAsState().value ?: ""
        val isRegistered by searchViewModel.isRegistered.collectAsState()
        val noDevicesFound = devices.isNullOrEmpty()
        // The list needs state 1, at least one device and no timeout; a timeout hides it even
        // while devices are still present.
        val showDeviceList = searchState == 1 && !devices.isNullOrEmpty() && !timedOut
        // This local shadows the serialNumber property and is empty when nothing is connected.
        val serialNumber = searchViewModel.connectedDevice.value?.serialNumber() ?: ""
        // && binds tighter than ||, so this reads as (state 0 and no devices) or timed out. For
        // example, state 1 with devices but timedOut true shows the error, while state 1 with no
        // devices and no timeout shows neither the error nor the list.
        val showError = searchState == 0 && noDevicesFound || timedOut
        // State 4 means the lock is connected
        val connected = searchState == 4

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The integer search state is passed straight through as the header's current step.
            StepProgressHeader(
                currentStep = searchState,
                firstStepLabel = R.string.pairing_mode,
                secondStepLabel = R.string.connect
            )

            // The spinner and warning icon share one Box and are hidden with alpha rather than
            // removed, so both keep their layout space and the text below does not shift when they
            // swap.
            Box(contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .alpha(if (!showError && !connected) 1f else 0f),
                    color = progressIndicatorColor()
                )
                Icon(
                    painter = painterResource(R.drawable.ic_status_alert),
                    contentDescription = "warning_icon",
                    modifier = Modifier
                        .size(80.dp)
                        .padding(top = 16.dp)
                        .alpha(if (showError) 1f else 0f),
                    tint = alertIconColor()
                )
                // In state 4 a check mark in a green circle is drawn at the same centre, over the
                // two transparent indicators.
                if (connected) {
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .background(colorResource(R.color.brand_positive), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_check_white),
                            contentDescription = "done_icon",
                            modifier = Modifier.size(20.dp),
                            tint = Color.White
                        )
                    }
                }
            }

            Text(
                text = title,
                modifier = Modifier.padding(top = 18.dp, bottom = 8.dp),
                fontSize = 20.sp,
                fontFamily = titleFontFamily()
            )

            // An empty subtitle leaves out the Text entirely, so no blank padded line remains.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }

            if (showDeviceList) {
                Text(
                    text = stringResource(R.string.lock_select_device),
                    modifier = Modifier.padding(start = 32.dp, end = 32.dp, bottom = 8.dp),
                    color = primaryTextColor(),
                    fontSize = 14.sp,
                    fontFamily = titleFontFamily()
                )
                LazyColumn {
                    // devices is non-empty whenever showDeviceList is true; orEmpty only satisfies
                    // the nullable type.
                    items(devices.orEmpty()) { device ->
                        renderDeviceCard(
                            name = device.serialNumber(),
                            modifier = Modifier.clickable {
                                // Each tap launches SmartLockDeviceSetup with this fragment, the
                                // tapped device and the coroutine scope, then invokes it, so
                                // repeated taps start separate setups.
                                coroutineScope.launch {
                                    app.devicesearch.SmartLockDeviceSetup(this@SmartLockSearchFragment, device, this)()
                                }
                            }
                        )
                    }
                }
            }

            // State 2 shows the pairing steps under the connected device's serial, which is empty
            // if no device is set.
            if (searchState == 2) {
                renderLockInstructions(serialNumber)
            }

            if (connected) {
                Text(
                    text = stringResource(R.string.connected_to),
                    modifier = Modifier.padding(top = 32.dp, bottom = 8.dp)
                )
                renderConnectedSerial(searchViewModel.connectedDevice.value?.serialNumber() ?: "")
            }

            // weight takes up the remaining column height, pushing the buttons and help section to
            // the bottom.
            Spacer(modifier = Modifier.weight(1f))

            if (showError) {
                RoundedButton(
                    onClick = {
                        if (timedOut) {
                            // The counter and flag are cleared only after a timeout, so after a
                            // plain no-devices error, detections keep counting toward the limit;
                            // in both cases the search restarts at state 0.
                            retryCount = 0
                            searchViewModel.searchTimedOut.value = false
                        }
                        searchViewModel.updateSearchState(0)
                    },
                    text = stringResource(R.string.try_again),
                    modifier = Modifier.padding(horizontal = 32.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            if (connected) {
                RoundedButton(
                    onClick = {
                        if (isRegistered) {
                            // Continue leaves the screen once the lock is registered.
                            findNavController().popBackStack()
                        } else {
                            // Sends the connected serial and the lock name, which is empty if none
                            // is set; the registrationResult observer in onViewCreated then closes
                            // the screen.
                            registerDeviceViewModel.registerDevice(serialNumber, lockName)
                        }
                    },
                    text = stringResource(if (isRegistered) R.string.continue_button else R.string.register),
                    modifier = Modifier.padding(horizontal = 32.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The help section is drawn in every state.
            renderTroubleshootingHelp()
        }
    }

    // The screen's state under the names its helpers use.

    /** The search's view model. */
    @JvmName("searchViewModelOf") fun getSearchViewModel(): SmartLockSearchViewModel = searchViewModel

    /** The dialog the screen shows. */
    var delegate: AlertDialog?
        get() = dialog
        set(value) { dialog = value }

    /** The serial number of the lock being paired. */
    var serialNumber = ""

    /** The serial number of the connected lock, or "". */
    val lastStatus: String get() = searchViewModel.connectedDevice.value?.serialNumber() ?: ""

    /** A found lock's card. */
    @Composable
    fun renderDeviceStatus(name: String, modifier: Modifier = Modifier) = renderDeviceCard(name, modifier)

    companion object {
        // @JvmStatic exposes this forwarder as a static method for Java callers that hold a
        // fragment instance.
        @JvmStatic
        fun onDeviceDetected(fragment: SmartLockSearchFragment, pelrotixDevice: PelrotixDevice?) =
            fragment.onDeviceDetected(pelrotixDevice)
    }

    /**
     * A null device is ignored entirely and does not count toward the retry limit.
     */
    fun onDeviceDetected(pelrotixDevice: PelrotixDevice?) {
        pelrotixDevice?.let {
            // Skip connecting when the lock is already connected
            if (searchViewModel.searchState.value != 4) {
                val model = lockHomeViewModel
                val identifier: String = pelrotixDevice.serialNumber()
                val lock = model.currentLock
                // Case-insensitive match against currentLock. A match calls l(true) on
                // lockConnected without a new connection attempt; anything else, including having
                // no current lock, starts connectToLock on the IO dispatcher.
                if (lock != null && lock.serialNumber().equals(identifier, ignoreCase = true)) {
                    model.lockConnected.l(true)
                } else {
                    model.viewModelScope.launch(model.dispatchers.io()) {
                        model.connectToLock(identifier)
                    }
                }
            }

            // Counted on every non-null detection, even in state 4, but the limit below is only
            // checked outside state 4.
            retryCount++
            // Give up after too many detections without a connection
            if (searchViewModel.searchState.value != 4 && retryCount > 95) {
                // With a limit of 95, the 96th detection without reaching state 4 sets the timeout
                // and returns to state 1, where showError replaces the list. Each later detection
                // repeats this until the counter is reset.
                val model = searchViewModel
                model.searchTimedOut.value = true
                model.updateSearchState(1)
            }
        }
    }

    @Composable
    private fun renderDeviceCard(name: String, modifier: Modifier = Modifier) {
        // The caller's modifier comes first in the chain, so a clickable passed in covers the
        // whole card, including its outer padding.
        Card(
            modifier = modifier
                .padding(start = 32.dp, top = 2.dp, end = 32.dp, bottom = 16.dp)
                .fillMaxWidth()
                .shadow(elevation = 8.dp, shape = MaterialTheme.shapes.medium),
            shape = RoundedCornerShape(6)
        ) {
            Text(text = name, modifier = Modifier.padding(16.dp))
        }
    }

    @Composable
    fun renderTroubleshootingHelp() {
        Column(
            modifier = Modifier.padding(bottom = 52.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Divider(color = Color.LightGray)
            Text(
                text = stringResource(R.string.having_trouble),
                modifier = Modifier.padding(top = 8.dp),
                color = primaryTextColor(),
                fontFamily = titleFontFamily()
            )
            // Shows the device_not_shown text with an OK label and two callbacks, one leaving the
            // screen and one restarting the search at state 0. The negative offset pulls the
            // button 8dp up toward the heading.
            TextButton(
                onClick = {
                    showAlertDialog(
                        getString(R.string.device_not_shown),
                        getString(R.string.dialog_ok),
                        { findNavController().popBackStack() },
                        { searchViewModel.updateSearchState(0) }
                    )
                },
                modifier = Modifier.offset(y = (-8).dp)
            ) {
                Text(text = stringResource(R.string.device_not_shown))
            }
        }
    }

    @Composable
    fun renderConnectedSerial(serialNumber: String, modifier: Modifier = Modifier) {
        // Used both for the connected lock and above the pairing instructions; its grey background
        // sets it apart from the shadowed, tappable cards in the device list.
        Card(
            modifier = modifier
                .padding(start = 32.dp, top = 2.dp, end = 32.dp, bottom = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(6),
            backgroundColor = Color.LightGray
        ) {
            // Display the lock icon and name
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_door_lock),
                    contentDescription = "door_lock_icon",
                    modifier = Modifier.size(40.dp),
                    tint = colorResource(R.color.brand_primary)
                )
                Column(
                    modifier = Modifier.padding(start = 16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.bauer_smart_lock),
                        fontSize = 16.sp,
                        fontFamily = titleFontFamily()
                    )
                    // The serial is shown as given, so an empty string leaves a blank line under
                    // the title.
                    Text(
                        text = serialNumber,
                        color = secondaryTextColor(),
                        fontSize = 16.sp,
                        fontFamily = regularFontFamily()
                    )
                }
            }
        }
    }

    @Composable
    fun renderLockInstructions(serialNumber: String, modifier: Modifier = Modifier) {
        Column(modifier = modifier) {
            // Repeats the device card above the steps, using the serial passed in.
            renderConnectedSerial(serialNumber)
            Column(modifier = Modifier.padding(horizontal = 32.dp)) {
                Text(
                    text = stringResource(R.string.lock_instructions),
                    color = primaryTextColor(),
                    fontSize = 14.sp,
                    fontFamily = regularFontFamily()
                )
                Text(
                    text = buildAnnotatedString {
                        // buildAnnotatedString's block is not composable, so the fragment's
                        // getString is used here instead of stringResource. The first part and its
                        // trailing space are plain text; only the default code is bold.
                        append(getString(R.string.pairing_mode1) + " ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(getString(R.string.lock_default_code))
                        }
                    },
                    color = secondaryTextColor(),
                    fontSize = 14.sp,
                    fontFamily = regularFontFamily()
                )
                Text(
                    text = stringResource(R.string.pairing_mode2),
                    color = secondaryTextColor(),
                    fontSize = 14.sp,
                    fontFamily = regularFontFamily()
                )
                Text(
                    text = stringResource(R.string.pairing_mode3),
                    color = secondaryTextColor(),
                    fontSize = 14.sp,
                    fontFamily = regularFontFamily()
                )
                Text(
                    text = stringResource(R.string.pairing_mode4),
                    color = secondaryTextColor(),
                    fontSize = 14.sp,
                    fontFamily = regularFontFamily()
                )
            }
        }
    }
}
