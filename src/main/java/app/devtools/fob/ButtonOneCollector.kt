/*
 * Forwards each non-null button-one state from the current fob to batteryLevel.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun FobDemoViewModel.collectButtonOne() {
  // The fob is read only once, so a fob set later is picked up only by a new call.
  val buttonOneState = fob?.buttonOneState ?: return
  buttonOneState.collect {
    if (it == null) return@collect
    batteryLevel.postValue(it)
  }
}

/** [collectButtonOne] as a launch block. */
fun ButtonOneCollector(model: FobDemoViewModel): suspend CoroutineScope.() -> Unit = { model.collectButtonOne() }
