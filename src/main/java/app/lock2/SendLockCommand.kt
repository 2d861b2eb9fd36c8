/*
 * Sends payload as a PropertyPatchNicknameEntity through devices.fetchProfile for lockId.
 * connectingLive then gets whether the response code was exactly 200.
 */
package app.lock2

import api.dto.PropertyPatchNicknameEntity
import com.pelrotix.halo.domain.lock.LockHomeViewModel

class SendLockCommand(
    private val viewModel: LockHomeViewModel,
    private val lockId: String,
    private val payload: String
) {

    suspend operator fun invoke(){
        // Throws if no property is selected.
        val serialNumber = viewModel.preferencesStorage.getSelectedPropertyId()!!
        val property = PropertyPatchNicknameEntity(payload)
        val result = viewModel.devices.fetchProfile(serialNumber, lockId, property)

        // Any other code, including 204, posts false.
        viewModel.connectingLive.postValue(result.responseCode == 200)
    }
}
