/*
 * Posts loading to callSignState, then fetches the cached user for the stored profile id. A user
 * with a non-blank user name is posted as SUCCESS; a null or blank name sends the user to
 * generateCallSign instead. An error posts null data with the message and response code.
 */
package onboarding

import com.pelrotix.halo.domain.gamification.VillageOnboardingCallSignViewModel
import app.util2.LoadState
import app.util2.Resource
import app.userinfo.UserInfoDomain

suspend fun VillageOnboardingCallSignViewModel.callSignLookup() {
    // A null profile id becomes an empty token, so the fetch still runs.
    val token = authStorage.getUserProfile().id ?: ""
    callSignState.postValue(Resource.loading())
    wordSource.fetchUserCached(token).run {
        when (status) {
            // If a SUCCESS result carries null data, nothing more is posted and callSignState
            // stays at loading.
            LoadState.SUCCESS -> {
                (data as UserInfoDomain?)?.run {
                    // Without a usable user name a call sign has to be generated first
                    if (userName == null || (userName!!).isBlank()) {
                        generateCallSign(this)
                    } else {
                        callSignState.postValue(
                            Resource(
                                status = LoadState.SUCCESS,
                                data = this,
                                message = message,
                                responseCode = responseCode
                            )
                        )
                    }
                }
            }

            LoadState.ERROR -> {
                callSignState.postValue(
                    Resource(
                        status = LoadState.ERROR,
                        data = null,
                        message = message,
                        responseCode = responseCode
                    )
                )
            }

            else -> {}
        }
    }
}
