/*
 * Sends the chosen call sign to updateUser along with the email, names and phone number of the
 * user held in callSignState, and reports the outcome through busyState. Loading is posted before
 * the request, and a successful update posts SUCCESS with data true. For any other status, nothing
 * is posted when the message is null, so busyState remains at loading.
 */
package onboarding

import com.pelrotix.halo.domain.gamification.VillageOnboardingCallSignViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.util2.LoadState
import app.util2.Resource
import app.userinfo.UserInfoDomain

suspend fun VillageOnboardingCallSignViewModel.callSignSubmit(callSign: String) {
    coroutineScope {
        // Each field falls back to an empty string when callSignState has no value, its data is
        // null or the field itself is null; the token below likewise becomes empty when the
        // profile id is null.
        val email = (callSignState.value?.data as UserInfoDomain?)?.email ?: ""
        val firstName = (callSignState.value?.data as UserInfoDomain?)?.firstName ?: ""
        val lastName = (callSignState.value?.data as UserInfoDomain?)?.lastName ?: ""
        val phoneNumber = (callSignState.value?.data as UserInfoDomain?)?.phoneNumber ?: ""
        val token = authStorage.getUserProfile().id ?: ""
        async {
            busyState.postValue(Resource.loading())
            wordSource.updateUser(
                token,
                callSign,
                email,
                firstName,
                lastName,
                phoneNumber
            )
        }.await().run {
            when (status) {
                LoadState.SUCCESS -> busyState.postValue(
                    Resource(
                        status = LoadState.SUCCESS,
                        data = true,
                        message = null,
                        responseCode = null
                    )
                )

                // A failed update is reported as SUCCESS with data false and the error message
                else -> message?.let {
                    busyState.postValue(
                        Resource(
                            status = LoadState.SUCCESS,
                            data = false,
                            message = it,
                            responseCode = responseCode
                        )
                    )
                }
            }
        }
    }
}
