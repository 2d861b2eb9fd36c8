/*
 * Coroutine body that fetches data for one device under the selected property and publishes it to
 * the view model. It marks the sensor session as loading, builds the path segments and calls the
 * repository. Only a SUCCESS status with non-null data sets mutableData to the mapped record and
 * updates the selected space. Loading is then cleared in every case that returns normally.
 */
package app.temphumidity

import app.remote.PathQuery
import com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel
import kotlinx.coroutines.CoroutineScope
import mapper.toRecord
import app.util2.LoadState

class TempHumidityFetchLambda(val viewModel: TempHumidityViewModel, val deviceId: String) :
    suspend (CoroutineScope) -> Unit
{
    /** The callers' job form, with the unused continuation slot last. */
    constructor(viewModel: TempHumidityViewModel, deviceId: String, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
        this(viewModel, deviceId)

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sensorSession.setLoading(true)

        // The !! throws when no property is selected, and the exception propagates before
        // setLoading(false) is reached.
        val name = viewModel.preferencesStorage.getSelectedPropertyId()!!

        val states = PathQuery().PathSegments().apply{
            appendChildren()
            appendDeviceManufacturer()
            appendSpaces()
        }

        val response = viewModel.repository.fetchCommentList(name,deviceId,states)
        if( response.status.equals(LoadState.SUCCESS)) {
            response.data?.let {
                viewModel.mutableData.value = it.toRecord()
                viewModel.sensorSession.updateSelectedSpace(it)
            }
        }

        viewModel.sensorSession.setLoading(false)
    }
}
