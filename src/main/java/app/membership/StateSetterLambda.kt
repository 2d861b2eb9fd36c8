/*
 * A text layout callback that writes each result into shared state, where code holding the same
 * state, such as the tap mapping in LinkClickCollector, can read the latest layout.
 */
package app.membership

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class StateSetterLambda(val state: MutableState<TextLayoutResult?>) :
        (TextLayoutResult) -> Unit {
        override fun invoke(it: TextLayoutResult) {
            state.value = it
        }
    }
