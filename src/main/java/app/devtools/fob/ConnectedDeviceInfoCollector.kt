/*
 * Logs every device-information value from the current fob, then posts the non-null ones to the
 * view model's deviceInformation.
 */
package app.devtools.fob

import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun FobDemoViewModel.collectDeviceInformation() {
  val deviceInformation = fob?.deviceInformation ?: return
  deviceInformation.collect {
    // This runs before the null check, so a null value is still logged, as the text "null".
    timber.log.Timber.d(it.toString())
    if (it == null) return@collect
    this.deviceInformation.postValue(it)
  }
}

/** [collectDeviceInformation] as a launch block. */
fun ConnectedDeviceInfoCollector(model: FobDemoViewModel): suspend CoroutineScope.() -> Unit = { model.collectDeviceInformation() }
