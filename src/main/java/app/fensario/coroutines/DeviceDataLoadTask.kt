/*
 * Loads data for the selected property and one request id, then publishes it. A loading resource
 * goes to errorLiveData first, and the manager's loading flag is set around the repository call. A
 * successful, non-null payload updates the selected space. The result is then mapped with toRecord
 * and published to errorLiveData, whatever its status.
 */
package app.fensario.coroutines

import app.remote.PathQuery
import app.util2.LoadState
import app.util2.Resource
import app.util2.map
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import mapper.toRecord

class DeviceDataLoadTask(
    private val model: FensarioHomeViewModel,
    private val requestId: String
) {
    suspend fun run() {

        model.errorLiveData.value =
            Resource.ResourceFactory.loading()

        model.fensarioManager.setLoading(true)

        // Requires a selected property id; a null value throws here, before any request is sent.
        val identifier = model.preferencesStorage.getSelectedPropertyId()!!

        val query = PathQuery()
        val segments = query.PathSegments()
        segments.appendChildren()
        segments.appendDeviceManufacturer()
        segments.appendSpaces()

        val result = model.repository.fetchCommentList(identifier, requestId, segments)

        if (result.status == LoadState.SUCCESS) {
            result.data?.let { reg ->
                model.fensarioManager.updateSelectedSpace(reg)
            }
        }

        model.fensarioManager.setLoading(false)

        val mapped = result
            .map { registration -> registration?.toRecord() }

        model.errorLiveData.value =
            mapped
    }
}
