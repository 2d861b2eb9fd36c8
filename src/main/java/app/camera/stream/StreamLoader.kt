/*
 * Loads the comment list for a named stream and publishes it to devicesLiveData. It posts a
 * loading Resource, marks the connection helper busy, and fetches with the stored authorization
 * header and path segments for device manufacturer and spaces. On success it updates the selected
 * space. The mapped response is posted whatever its status.
 */
package app.camera.stream

import app.remote.PathQuery
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import mapper.toRecord
import app.util2.LoadState
import app.util2.Resource
import app.util2.map

class StreamLoader(private val viewModel: CameraViewModel, private val streamName: String) {
    suspend fun load() {
        viewModel.devicesLiveData.postValue(Resource.ResourceFactory.loading())
        viewModel.connectionHelper.setLoading(true)
        try {
            val authHeader = viewModel.cameraRepository.authStorage.getAuthorizationHeader()
            val pathSegments = PathQuery().PathSegments().apply {
                appendDeviceManufacturer()
                appendSpaces()
            }
            val commentResponse = viewModel.deviceService.fetchCommentList(authHeader, streamName,
                    pathSegments)

            if (commentResponse.status == LoadState.SUCCESS) {
                commentResponse.data?.let { comment ->
                    viewModel.connectionHelper.updateSelectedSpace(comment)
                }
            }

            viewModel.devicesLiveData.postValue(commentResponse.map { c -> c?.toRecord() })
        } finally {
            // The busy flag is cleared even when the fetch throws. In that case the exception
            // still propagates and the last value posted to devicesLiveData stays the loading
            // Resource.
            viewModel.connectionHelper.setLoading(false)
        }
    }
}
