/*
 * Posts closureRepository's subscriptions for key, the path segments and the enabled flag to
 * firmwareResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.remote.PathQuery

suspend fun ApiTestViewModel.UpdateSuspend(key: String, request: PathQuery.PathSegments, enabled: Boolean) {
    firmwareResult.postValue(closureRepository.fetchSubscriptions(key, request, enabled))
}
