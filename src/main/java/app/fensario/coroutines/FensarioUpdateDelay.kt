package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioUpdateViewModel
import kotlinx.coroutines.delay
import app.notifications.OnceValue

suspend fun FensarioUpdateViewModel.fensarioUpdateDelay() {
    // Waits 20 seconds (20000 ms) before completedLiveData gets OnceValue(true).
    delay(20000L)
    completedLiveData.postValue(
        OnceValue(
            true
        )
    )
}

/** The delay as a coroutine body, in the form the update screen launches it. */
fun FensarioUpdateDelay(model: FensarioUpdateViewModel, continuation: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { model.fensarioUpdateDelay() }
