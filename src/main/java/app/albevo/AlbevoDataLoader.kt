/*
 * Fetches a filtered list for the selected property and publishes it through the view model. It
 * posts a loading resource, raises the channel scanner's loading flag, passes successful data to
 * the scanner, posts the mapped response, and then lowers the flag.
 */
package app.albevo

import app.alerts.RegistrationDomain
import app.util2.LoadState
import app.util2.Resource
import app.util2.map
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import mapper.toRecord

class AlbevoDataLoader constructor(private val viewModel: AlbevoHomeViewModel, private val query: String) {
    suspend fun run () {
        viewModel.deviceInfoLiveData.postValue(Resource.ResourceFactory.loading())

        viewModel.channelScanner.setLoading(true)

        val mapper = { input: RegistrationDomain? -> input?.toRecord() }

        val response =  viewModel.repository.fetchCommentList(
            viewModel.preferencesStorage.getSelectedPropertyId()!!,
            query,
            app.remote.PathQuery().PathSegments().apply {
                appendChildren()
                appendDeviceManufacturer()
                appendSpaces()
            })

        // Only a SUCCESS response updates the scanner's selected space, but responses in other
        // states are still mapped and posted below.
        if (response.status == LoadState.SUCCESS) {
            response.data?.run {
                viewModel.channelScanner.updateSelectedSpace(this)
            }
        }

        val output = response.map(mapper)

        viewModel.deviceInfoLiveData.postValue(output)


        viewModel.channelScanner.setLoading(false)
    }
}
