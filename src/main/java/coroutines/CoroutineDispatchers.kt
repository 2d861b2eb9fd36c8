package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the screens launch their background work on. */
object CoroutineDispatchers {
    /** Blocking work (files, images, network): the IO pool. */
    val background: CoroutineDispatcher = Dispatchers.IO
}
