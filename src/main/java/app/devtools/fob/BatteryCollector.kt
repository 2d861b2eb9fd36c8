/*
 * Copies each non-null battery percentage from the connected fob into latitude, and returns
 * without collecting when no fob is set.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun FobDemoViewModel.collectBattery() {
  val battery = fob?.batteryPercentage ?: return
  battery.collect {
    if (it == null) return@collect
    latitude.postValue(it)
  }
}

/** [collectBattery] as a launch block. */
fun BatteryCollector(model: FobDemoViewModel): suspend CoroutineScope.() -> Unit = { model.collectBattery() }
