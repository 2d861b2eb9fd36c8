/*
 * Fetches a single device with connectQuery and posts loading, then either a success with the
 * mapped device or an error, to connectResultState.
 */
package app.search.lambda

import app.device3.toDeviceModel
import app.device3.toDomainDevice
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.searchfordevice.DeviceConnectAddViewModel

class DeviceConnectFetcher(private val viewModel: DeviceConnectAddViewModel, private val deviceId: String) {
    suspend fun execute() {
        timber.log.Timber.d(viewModel.connectQuery.fields)
        viewModel.connectResultState.l(Resource.loading())
        try {
            viewModel.deviceRepository.fetchDevice(deviceId, viewModel.connectQuery).run {
                if (data != null) {
                    viewModel.connectResultState.l(Resource(LoadState.SUCCESS, data.toDeviceModel().toDomainDevice(), null, null))
                } else {
                    viewModel.connectResultState.l(Resource(LoadState.ERROR, null, message.toString(), null))
                }
            }
        } catch (exception: Exception) {
            // An exception without a localized message gives an empty error text.
            viewModel.connectResultState.l(Resource(LoadState.ERROR, null, exception.localizedMessage ?: "", null))
        }
    }
}
