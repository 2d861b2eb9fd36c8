/*
 * Suspends for ten seconds, then writes the given text into a Compose state holder.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.delayedValueSetter(text: String, textState: MutableState<String>) {
    delay(10_000)
    textState.value = text
}
