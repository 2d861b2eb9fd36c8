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
}
