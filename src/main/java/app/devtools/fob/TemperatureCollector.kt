/*
 * Copies each non-null temperature from the connected fob into longitude. Because postValue is
 * used, only the latest value pending before the main thread runs is delivered.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun FobDemoViewModel.collectTemperature() {
  val temperature = fob?.temperature ?: return
  temperature.collect {
    if (it == null) return@collect
    longitude.postValue(it)
  }
}

/** [collectTemperature] as a launch block. */
fun TemperatureCollector(model: FobDemoViewModel): suspend CoroutineScope.() -> Unit = { model.collectTemperature() }
