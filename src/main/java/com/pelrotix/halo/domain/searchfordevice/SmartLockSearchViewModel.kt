package com.pelrotix.halo.domain.searchfordevice

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppShell
import app.QrCodeRepository
import com.pelrotix.halo.R
import app.di4.SettingsProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LiveData
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import device4.DeviceQrCodeEntity
import kotlinx.coroutines.launch
import app.util2.ResourceStringProvider
import app.util2.SingleEventLiveData

/**
 * Drives a five-step search flow; steps 0 to 4 set the status and result text, and any other step
 * value leaves both unchanged.
 */
class SmartLockSearchViewModel(
    val repository: QrCodeRepository,
    val resourcesProvider: ResourceStringProvider,
    val dispatchers: SettingsProvider,
) : ViewModel() {

    val variantFilter = AppShell().apply {
        setText("${text}variant,")
    }

    /**
     * Starts at 1, but the text states stay empty until setStep is first called, because nothing
     * recomputes them at construction.
     */
    val stepState = MutableStateFlow(1)
    val statusMessage = MutableStateFlow("")
    val resultState = MutableStateFlow(AnnotatedString(""))
    val selectedDevice = MutableStateFlow<Any?>(null)
    val deviceCount = MutableStateFlow(0)
    val hasPairedDevice = MutableStateFlow(false)
    val messages = SingleEventLiveData<String>()
    val refreshRunning = MutableStateFlow(false)

    /**
     * Step 4 lands 2 s later in viewModelScope; the job is not cancelled by later calls, so it
     * still sets step 4 even if another step was set meanwhile.
     */
    fun setStep(step: Int) {
        when (step) {
            4 -> {
                // The final step is shown after a short delay
                viewModelScope.launch {
                    delay(2000L)
                    stepState.value = step
                    // Both updates read stepState, so they must run after the assignment above.
                    this@SmartLockSearchViewModel.updateStatusMessage()
                    this@SmartLockSearchViewModel.updateSearchStatus()
                }
            }
            else -> {
                stepState.value = step
                updateStatusMessage()
                updateSearchStatus()
            }
        }
    }

    /**
     * Reads deviceCount and hasPairedDevice at call time; changing them later does not refresh the
     * text until setStep runs again.
     */
    fun updateSearchStatus() {
        when (stepState.value) {
            0 -> {
                if (deviceCount.value > 0) {
                    resultState.value = AnnotatedString.Builder().apply {
                        append(resourcesProvider.getString2(R.string.searching_for) + " ")
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(resourcesProvider.getString2(R.string.bauer_smart_lock))
                        }
                    }.toAnnotatedString()
                } else {
                    resultState.value = AnnotatedString(resourcesProvider.getString2(R.string.lock_could_not_find))
                }
            }
            1 -> {
                // A paired device takes precedence over the device count.
                if (hasPairedDevice.value) {
                    resultState.value = AnnotatedString(resourcesProvider.getString2(R.string.lock_no_pairing_device))
                } else {
                    // Counts 0 and 1 use the singular text; 2 or more pass the count as a format
                    // argument, e.g. 3 yields the plural string with 3.
                    resultState.value = if (deviceCount.value < 2) {
                        AnnotatedString(resourcesProvider.getString2(R.string.found_device))
                    } else {
                        AnnotatedString(resourcesProvider.getString2(R.string.found_devices, deviceCount.value))
                    }
                }
            }
            // Steps 2 and 3 clear the result; only the status line carries a message.
            2 -> {
                resultState.value = AnnotatedString("")
            }
            3 -> {
                resultState.value = AnnotatedString("")
            }
            4 -> {
                resultState.value = AnnotatedString(resourcesProvider.getString2(R.string.device_ready))
            }
        }
    }

    fun updateStatusMessage() {
        when (stepState.value) {
            0 -> {
                statusMessage.value = if (deviceCount.value == 0) {
                    resourcesProvider.getString2(R.string.no_devices_found)
                } else {
                    resourcesProvider.getString2(R.string.searching)
                }
            }
            1 -> {
                statusMessage.value = if (hasPairedDevice.value) {
                    resourcesProvider.getString2(R.string.no_devices_available)
                } else {
                    resourcesProvider.getString2(R.string.success)
                }
            }
            2 -> {
                statusMessage.value = resourcesProvider.getString2(R.string.lock_put_into_pairing_mode)
            }
            3 -> {
                statusMessage.value = resourcesProvider.getString2(R.string.pairing_with_device)
            }
            4 -> {
                statusMessage.value = resourcesProvider.getString2(R.string.done_exclamation)
            }
        }
    }

    // The step, texts and device under the names the smart-lock screen and its helpers use.

    /** The current step (0 searching, 1 results or timed out, 2 pairing instructions, 3 pairing, 4 connected). */
    val searchState: StateFlow<Int> get() = stepState
    val searchStep: StateFlow<Int> get() = stepState
    val page: StateFlow<Int> get() = stepState

    /** The status line and the result text of the current step. */
    val title: StateFlow<String> get() = statusMessage
    val subtitle: StateFlow<AnnotatedString> get() = resultState

    /** Set when the search gave up without connecting; a retry clears it. */
    val searchTimedOut = MutableStateFlow(false)

    /** Whether a lock search is running. */
    val isSearching: MutableStateFlow<Boolean> get() = refreshRunning

    /** The lock chosen to pair (only locks are put there). */
    val foundDevice: MutableStateFlow<Any?> get() = selectedDevice
    @Suppress("UNCHECKED_CAST")
    val connectedDevice: StateFlow<PelrotixDevice?> get() = selectedDevice as StateFlow<PelrotixDevice?>

    /** The identifier of the chosen lock's variant, which registration names it by. */
    val lockName: LiveData<String> get() = messages

    /** Whether the connected lock is registered already; the screen then only continues. */
    val isRegistered = MutableStateFlow(false)

    /** Whether the registered lock's device asks for registration details (read back after registering). */
    val searchActive = MutableStateFlow(false)

    val dispatcherProvider: SettingsProvider get() = dispatchers

    fun updateSearchState(step: Int) = setStep(step)
    fun updateStep(step: Int) = setStep(step)
    fun updateSearchStep(step: Int) = setStep(step)
    fun showStep(step: Int) = setStep(step)
    fun setPage(step: Int) = setStep(step)

    /**
     * Registers the lock's QR code (its serial number and product type) and, once created (201),
     * reads the code back to learn the lock's variant identifier, which goes to [lockName];
     * "error" when either request fails.
     */
    suspend fun registerSmartLock(serialNumber: String, productType: String) {
        val created = repository.requestHandler.executeSafely(
            repository.qrCodeService.connect(serialNumber, null, productType), true
        )
        if (created.responseCode != 201) {
            messages.postValue("error")
            return
        }
        val code = repository.fetchQrCode(serialNumber, variantFilter)
        val identifier = (code.data as DeviceQrCodeEntity?)?.variant?.identifier
        messages.postValue(if (code.responseCode == 200 && identifier != null) identifier else "error")
    }
}
