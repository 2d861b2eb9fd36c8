/*
 * Fetches one device's details for the selected property, asking the path query to include
 * children, manufacturer and spaces. On success it stores the mapped record and the selected space
 * in the view model, with the loading flag held true throughout.
 */
package motiondetection

import app.remote.PathQuery
import app.util2.LoadState
import com.pelrotix.halo.domain.motiondetection.MotionDetectionViewModel
import mapper.toRecord

suspend fun DeviceScanLambda(viewModel: MotionDetectionViewModel, deviceId: String) {
    viewModel.motionConfigStore.setLoading(true)

    // The !! throws a NullPointerException when no property is selected.
    val homeId = viewModel.preferencesStorage.getSelectedPropertyId()!!
    val segments = PathQuery().PathSegments()
    segments.appendChildren()
    segments.appendDeviceManufacturer()
    segments.appendSpaces()

    val registrationResult = viewModel.deviceRepository.fetchCommentList(homeId, deviceId, segments)

    // Any other status, or null data, leaves state untouched and only clears loading.
    if (registrationResult.status == LoadState.SUCCESS) {
        registrationResult.data?.let {
            viewModel.registrationState.value = it.toRecord()
            viewModel.motionConfigStore.updateSelectedSpace(it)
        }
    }

    viewModel.motionConfigStore.setLoading(false)
}
