package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel

internal suspend fun FobDemoViewModel.collectRssi() {
  // Returns at once if no fob is set; null readings are skipped.
  val reportedRssi = fob?.reportedRssi ?: return
  reportedRssi.collect {
    if (it == null) return@collect
    rssi.postValue(it)
  }
}
