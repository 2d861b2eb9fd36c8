package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel

internal suspend fun FobDemoViewModel.collectTemperature() {
  // Returns at once if no fob is set; null readings are skipped.
  val temperature = fob?.temperature ?: return
  temperature.collect {
    if (it == null) return@collect
    longitude.postValue(it)
  }
}
