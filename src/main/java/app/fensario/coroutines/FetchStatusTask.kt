/*
 * Sends one repository call for the selected property and key, then reports the outcome as a
 * string on identifierEvents. Because the class implements a suspend function of CoroutineScope,
 * an instance can be passed straight to launch.
 */
package app.fensario.coroutines

import kotlinx.coroutines.CoroutineScope

import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel

class FetchStatusTask(
    private val model: FensarioHomeViewModel,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val identifier = model.preferencesStorage.getSelectedPropertyId()!!
        val result = model.repository.reportIssue(identifier, key)
        // Only 204 counts as success; otherwise the server message is sent, or "failure" when the
        // message is null.
        if (result.responseCode == 204) {
            model.identifierEvents.value = "success"
        } else {
            result.message?.let {
                model.identifierEvents.value =
                    it
            } ?: run {
                model.identifierEvents.value =
                    "failure"
            }
        }
    }
}
