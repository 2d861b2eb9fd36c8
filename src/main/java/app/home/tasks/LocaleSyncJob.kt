/*
 * Syncs the device's default language to the localization_preference custom attribute. If the
 * fetch succeeds, the existing attribute is updated. If it fails with HTTP 404, the attribute is
 * created through SendLocaleAttribute instead. Other errors and load states leave it untouched.
 */
package app.home.tasks

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.LoadState
import java.net.HttpURLConnection
import java.util.Locale

class LocaleSyncJob(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    val ID = "localization_preference"

    override suspend fun invoke(scope: CoroutineScope) {

        val locale: String

        viewModel.customAttributesRepository.fetchAttribute(ID).let {
            when (it.status) {
                LoadState.SUCCESS -> {
                    locale = Locale.getDefault().language
                    // The update is keyed by the fetched attribute's id rather than by ID, and it
                    // relies on a successful fetch carrying data.
                    viewModel.customAttributesRepository.updateAttribute(it.data!!.id, locale)
                }
                LoadState.ERROR -> {
                    // The attribute does not exist yet, so it is created instead
                    if (it.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        locale = Locale.getDefault().language
                        // Creation is launched rather than awaited, so invoke can return before
                        // the attribute exists.
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                            SendLocaleAttribute(viewModel, locale)()
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
