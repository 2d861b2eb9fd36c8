package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope

/** [retryAndNotify] as the block the registration result launches; the third argument is unused. */
class RetryAndNotify(
    private val viewModel: ConnectHomeViewModel,
    private val cipherText: String,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = retryAndNotify(viewModel, cipherText, scope)
}
