package app.barcode

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope

/**
 * A parent job and the coroutine scope built on it: work launched in [scope] runs as children of
 * [job], so cancelling the job's children stops it all while the holder stays usable.
 */
class RouteLineState(@JvmField val job: CompletableJob, @JvmField val scope: CoroutineScope)
