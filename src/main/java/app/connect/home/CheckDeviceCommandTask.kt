package app.connect.home

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The router's registration removal as a coroutine block (the form the remove dialog launches):
 * runs checkDeviceCommand for [registrationId], whose answer lands in errorMessage, then [onDone].
 */
class CheckDeviceCommand(
    private val viewModel: ConnectHomeViewModel,
    private val registrationId: String,
    private val onDone: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        checkDeviceCommand(viewModel, registrationId)
        onDone?.invoke()
    }
}
