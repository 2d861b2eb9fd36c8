package registration

import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import javax.net.ssl.HttpsURLConnection
import app.util2.LoadState
import app.util2.Resource

/**
 * Throws if userId is null. Only HTTP 201 posts SUCCESS to unregistrationResult; any other code
 * posts ERROR with the response message.
 */
suspend fun RegisterDeviceViewModel.submitDeviceCode(modelNumber: String) {
        val requestResponse = deviceRepository.saveSettings(
                    preferencesStorage.userId!!,
                    deviceName,
                    modelNumber
            )
            when (requestResponse.responseCode) {
                HttpsURLConnection.HTTP_CREATED -> unregistrationResult.l(
                    Resource(
                        LoadState.SUCCESS,
                        ""
                    )
                )
                else -> {
                    // A non-201 response with a null message posts nothing to
                    // unregistrationResult.
                    requestResponse.message?.let {
                        unregistrationResult.l(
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
