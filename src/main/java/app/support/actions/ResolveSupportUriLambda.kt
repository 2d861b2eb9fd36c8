package app.support.actions

import android.net.Uri
import app.support.mapper.SupportRequestMapper
import com.pelrotix.halo.domain.support.SupportViewModel
import app.util2.Resource
import app.util2.ResourceUtils
import kotlinx.coroutines.CoroutineScope

suspend fun SupportViewModel.fetchAndMap() {
    // Loading is posted first, and the mapped result then replaces it.
    submitResult.postValue(Resource.loading())
    ResourceUtils.mapNotNull(repository.getRequestTypes()) { SupportRequestMapper.toUiModel(it) }
        .also { submitResult.postValue(it) }
}

/** Adds the attachment at [uri] to the support request, as a coroutine block; [onDone] runs after it. */
class ResolveSupportUriLambda(
    private val viewModel: SupportViewModel,
    private val uri: Uri,
    private val onDone: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.resolveSupportUri(uri)
        onDone?.invoke()
    }
}
