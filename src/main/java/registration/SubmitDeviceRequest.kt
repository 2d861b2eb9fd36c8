/*
 * Sends a registration request for the selected property through fetchIdentity and posts the
 * outcome to registrationResult; SubmitDeviceRequest wraps the call as a coroutine block to
 * launch.
 */
package registration

import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import javax.net.ssl.HttpsURLConnection
import app.util2.LoadState
import app.util2.Resource
import api.dto.PropertyCreateRegistrationEntity
import kotlinx.coroutines.CoroutineScope

suspend fun RegisterDeviceViewModel.submitDeviceRequest(requestModel :PropertyCreateRegistrationEntity) {

        // If no property is selected, the !! throws before the request is sent.
        val requestResponse = deviceRepository.fetchIdentity(
                    preferencesStorage.getSelectedPropertyId()!!,
                    requestModel
            )
        when (requestResponse.responseCode) {
                // Only HTTP 201 is success, posted with "success" as data; any other code is an
                // error.
                HttpsURLConnection.HTTP_CREATED -> registrationResult.postValue(Resource(LoadState.SUCCESS, "success"))
                else -> {
                    // A null message skips the post entirely, leaving registrationResult
                    // unchanged.
                    requestResponse.message?.let {
                        registrationResult.postValue(Resource(LoadState.ERROR, null, it.toString()))
                    }
                }

        }


    }

/** The coroutine block the register form's save click launches. */
fun SubmitDeviceRequest(viewModel: RegisterDeviceViewModel, requestModel: PropertyCreateRegistrationEntity): suspend CoroutineScope.() -> Unit =
    { viewModel.submitDeviceRequest(requestModel) }
