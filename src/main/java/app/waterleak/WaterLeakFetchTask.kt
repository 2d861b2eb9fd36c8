/*
 * Loads one device's data for the selected property with a path query naming children,
 * manufacturer and spaces. It then publishes the data as a record and as the selected space, and
 * sets the repository loading flag before the call and clears it after.
 */
package app.waterleak

import app.remote.PathQuery
import app.util2.LoadState
import com.pelrotix.halo.domain.sytavik.SytaVikViewModel
import mapper.toRecord

class WaterLeakFetchTask(
    private val viewModel: SytaVikViewModel,
    private val deviceId: String
) {
    suspend operator fun invoke() {
        viewModel.repository.setLoading(true)
        val homeId = viewModel.preferencesStorage.getSelectedPropertyId()!!
        val pathQuery = PathQuery().PathSegments().apply {
            appendChildren()
            appendDeviceManufacturer()
            appendSpaces()
        }

        val response = viewModel.dataSource.fetchCommentList(homeId, deviceId, pathQuery)
        // Only a successful response with data changes state; otherwise nothing is published, but
        // loading is still cleared.
        if (response.status == LoadState.SUCCESS && response.data != null) {
            viewModel.registrationState.value = response.data!!.toRecord()
            viewModel.repository.updateSelectedSpace(response.data!!)
        }
        viewModel.repository.setLoading(false)
    }
}
