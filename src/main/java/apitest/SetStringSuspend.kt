/*
 * Posts closureRepository's thread for key and request to deviceListState.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.remote.PathQuery

suspend fun ApiTestViewModel.SetStringSuspend(key: String, request: PathQuery) {
    deviceListState.postValue(closureRepository.fetchThread(key, request))
}
