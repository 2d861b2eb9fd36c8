/*
 * Loads the selected property's data with children, device manufacturer and spaces requested. On
 * success it stores the mapped record and the selected space, and the spaces loading flag stays on
 * for the duration.
 */
package app.contact

import app.remote.PathQuery
import app.util2.LoadState
import com.pelrotix.halo.domain.dorteto.DorteToViewModel
import mapper.toRecord

object DorteToLoadJob {
    suspend fun run(viewModel: DorteToViewModel, clearAllPhotos: String) {
        viewModel.spacesViewModel.setLoading(true)
        // Throws NullPointerException when no property is selected.
        val rqst = viewModel.preferencesStorage.getSelectedPropertyId()!!
        val bitmapWidth = PathQuery().PathSegments()
            .also { detail ->
                detail.appendChildren()
                detail.appendDeviceManufacturer()
                detail.appendSpaces()
            }

        val response = viewModel.repository
            .fetchCommentList(rqst, clearAllPhotos, bitmapWidth)

        val reso = response;
        // Failed or empty results change nothing but the loading flag.
        if (reso.status == LoadState.SUCCESS) {
            reso.data?.let {
                viewModel.registrationState.value = it.toRecord()
                viewModel.spacesViewModel.updateSelectedSpace(it)
            }
        }

        viewModel.spacesViewModel.setLoading(false)

    }

}
