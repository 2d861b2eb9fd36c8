/*
 * Calls resetIDU on the current device, if there is one, then cancels the scope it was handed,
 * ending that scope's job and all its children. An instance can be used directly as a coroutine
 * body.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ResetIduTask(
    private val model: FensarioHomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(
        scope: CoroutineScope
    ) {
        model.fensario?.resetIDU()
        scope.cancel(
            null
        )
    }
}
