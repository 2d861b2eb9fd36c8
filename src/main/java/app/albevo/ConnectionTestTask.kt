/*
 * Sends a nickname patch for the selected property under the given key and reports the outcome as
 * a boolean on scanRequestLiveData.
 */
package app.albevo

import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import api.dto.PropertyPatchNicknameEntity

class ConnectionTestTask constructor(private val viewModel: AlbevoHomeViewModel, private val key: String, private val value: String) {
    suspend fun run () {
        val response = viewModel.repository.fetchProfile(
            viewModel.preferencesStorage.getSelectedPropertyId()!!,
            key,
            PropertyPatchNicknameEntity(value))

        // Only code 200 counts as success; any other code, including other 2xx codes, posts false.
        when (response.responseCode) {
            200 -> {
                viewModel.scanRequestLiveData.postValue(true)
            }

            else -> {
                viewModel.scanRequestLiveData.postValue(false)
            }
        }
    }
}
