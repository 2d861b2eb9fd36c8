package app.support.actions

import app.support.mapper.SupportRequestMapper
import com.pelrotix.halo.domain.support.SupportViewModel
import app.util2.Resource
import app.util2.ResourceUtils

suspend fun SupportViewModel.fetchAndMap() {
    // Loading is posted first, and the mapped result then replaces it.
    submitResult.postValue(Resource.loading())
    ResourceUtils.mapNotNull(repository.getRequestTypes()) { SupportRequestMapper.toUiModel(it) }
        .also { submitResult.postValue(it) }
}
