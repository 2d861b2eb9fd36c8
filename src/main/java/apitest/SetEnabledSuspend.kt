/*
 * Posts closureRepository.fetchFeed for the request and enabled flag to deviceListResult.
 */
package apitest

import com.pelrotix.halo.domain.designsystem.ApiTestViewModel
import app.remote.PathQuery

suspend fun ApiTestViewModel.SetEnabledSuspend(request: PathQuery, enabled: Boolean) {
  // The third argument to fetchFeed is always the fixed value 1.
  deviceListResult.postValue(closureRepository.fetchFeed(request, enabled, 1))
}
