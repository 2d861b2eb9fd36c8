package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts and switches coroutines. A null context or start mode means the builder's default; so
 * does bit 1 (context) or bit 2 (start mode) of [flags].
 */
object CoroutineLauncher {

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart? = null,
        block: suspend CoroutineScope.() -> Unit,
        flags: Int = 0
    ): Job = scope.launch(
        if (flags and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (flags and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block
    )

    /** The same, with the builder's default start and the block last, as a trailing lambda. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit): Job =
        launch(scope, context, null, block)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
