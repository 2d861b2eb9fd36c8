/*
 * Copies each non-null humidity reading from the connected fob into accuracy, and returns without
 * collecting when no fob is set.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun FobDemoViewModel.collectHumidity() {
  val humidity = fob?.humidity ?: return
  humidity.collect {
    if (it == null) return@collect
    accuracy.postValue(it)
  }
}

/** [collectHumidity] as a launch block. */
fun HumidityCollector(model: FobDemoViewModel): suspend CoroutineScope.() -> Unit = { model.collectHumidity() }
