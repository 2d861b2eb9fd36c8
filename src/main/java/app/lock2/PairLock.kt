/*
 * Calls devices.fetchCommentList for deviceId under the selected property, asking for children,
 * device type and spaces. On success the returned data becomes the selected space. The result is
 * then published to resultLive mapped to a record. resultLive is set to loading and the spaces
 * loading flag is raised before the request, and the flag is cleared after the post.
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel
import mapper.toRecord
import app.util2.LoadState
import app.util2.Resource
import app.util2.map

class PairLock(
    private val viewModel: LockHomeViewModel,
    private val deviceId: String
) {

    suspend operator fun invoke() {
        viewModel.resultLive.postValue(Resource.ResourceFactory.loading())
        viewModel.spaces.setLoading(true)
        // Throws if no property is selected.
        val serialNumber = viewModel.preferencesStorage.getSelectedPropertyId()!!

        //Paths request
        val paths = app.remote.PathQuery().PathSegments().apply {
            appendChildren()
            appendDeviceType()
            appendSpaces()
        }

        val result = viewModel.devices.fetchCommentList(serialNumber, deviceId, paths)
        // Only SUCCESS with non-null data updates the space; failures still reach resultLive
        // below.
        if (result.status == LoadState.SUCCESS){
            result.data?.let { viewModel.spaces.updateSelectedSpace(it) }
        }


        viewModel.resultLive.postValue(result.map { it?.toRecord() })
        viewModel.spaces.setLoading(false)
    }
}
