/*
 * Saves a device name and model number for the selected property and posts the outcome to
 * unregistrationResult; SubmitDeviceCode wraps the call as a coroutine block for a caller to
 * launch.
 */
package registration

import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import javax.net.ssl.HttpsURLConnection
import app.util2.LoadState
import app.util2.Resource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A property must already be selected, because the !! throws a NullPointerException before any
 * request is made if the id is null.
 */
suspend fun RegisterDeviceViewModel.submitDeviceCode(modelNumber: String) {
        val requestResponse = deviceRepository.saveSettings(
                    preferencesStorage.getSelectedPropertyId()!!,
                    deviceName,
                    modelNumber
            )
            // Only HTTP 201 counts as success, posted with an empty string as data; every other
            // code, including other 2xx codes, takes the error path.
            when (requestResponse.responseCode) {
                HttpsURLConnection.HTTP_CREATED -> unregistrationResult.postValue(
                    Resource(
                        LoadState.SUCCESS,
                        ""
                    )
                )
                else -> {
                    // When the response has no message, nothing is posted, so observers see no
                    // change for that failure.
                    requestResponse.message?.let {
                        unregistrationResult.postValue(
                            Resource(
                                LoadState.ERROR,
                                null,
                                it.toString()
                            )
                        )
                    }
                }
            }
        }

/** The coroutine block the registration result handler launches (the last argument is unused). */
fun SubmitDeviceCode(viewModel: RegisterDeviceViewModel, modelNumber: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.submitDeviceCode(modelNumber) }
