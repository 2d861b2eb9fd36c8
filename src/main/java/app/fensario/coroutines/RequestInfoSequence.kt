package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.delay

class RequestInfoSequence(
    private val model: FensarioHomeViewModel
) {
    suspend fun run() {
        // Requests are 2 s apart; a missing device skips a request but not the waits.
        model.fensario?.requestIduInformation()
        delay(2000)
        model.fensario?.requestNetworkStatus()
        delay(2000)
        model.fensario?.requestOduInformation()
    }
}

/** The sequence as a coroutine body, in the form the update screen launches it. */
fun RequestInfoSequence(model: FensarioHomeViewModel, continuation: Any?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { RequestInfoSequence(model).run() }
