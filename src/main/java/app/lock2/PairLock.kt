package app.lock2

import app.remote.Queries
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import mapper.toRecord
import app.util2.LoadState
import app.util2.Resource
import network.mapper

class PairLock(
    private val viewModel: LockHomeViewModel,
    private val deviceId: String
) {

    suspend operator fun invoke() {
        viewModel.resultLive.value = Resource.loading()
        viewModel.lockRepository.isLoading = true
        // Throws if no serial number is stored.
        val serialNumber = viewModel.preferencesStorage.serialNumber!!

        //Paths request
        val paths = Queries().PathQuery().apply {
            appendChildren()
            appendDeviceType()
            appendSpaces()
        }

        val result = viewModel.devices.fetchCommentList(serialNumber, deviceId, paths)
        if (result.status == LoadState.SUCCESS){
            // Registration is only overwritten by a successful result that carries data; failures
            // keep the previous value.
            result.data?.let { viewModel.lockRepository.registration = it }
        }


        viewModel.resultLive.value = result.mapper{
        it?.toRecord()
        }
        // Cleared only after the mapped result has been published.
        viewModel.lockRepository.isLoading = false
    }
}
