/*
 * Posts each non-null reported RSSI from the current fob to rssi; with no fob set, it returns at
 * once and collects nothing.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun FobDemoViewModel.collectRssi() {
  val reportedRssi = fob?.reportedRssi ?: return
  reportedRssi.collect {
    if (it == null) return@collect
    rssi.postValue(it)
  }
}

/** [collectRssi] as a launch block. */
fun RssiCollector(model: FobDemoViewModel): suspend CoroutineScope.() -> Unit = { model.collectRssi() }
