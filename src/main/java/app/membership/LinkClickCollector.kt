/*
 * Handles taps on annotated text so that tapping a tagged span runs the matching callback. It
 * reads the latest text layout from shared mutable state, which must be filled before taps can
 * resolve, and taps are ignored until then. Each tap maps the pointer position to a character
 * offset, looks up the string annotations at that offset, and dispatches on the tag of the first
 * one.
 */
package app.membership

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

internal class LinkClickCollector(
    val stateHolder: MutableState<TextLayoutResult?>,
    val annotatedText: AnnotatedString,
    val onTermsClick: () -> Unit,
    val onReturnsClick: () -> Unit,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            // Opens the page whose annotation tag lies under the tapped character.
            onTap = { offset ->
                val value = stateHolder.value
                if (value != null) {
                    // A tap that lands outside the glyphs still maps to the nearest character
                    // offset.
                    val position = value.getOffsetForPosition(offset)
                    // A zero-length range returns the annotations covering that character. If
                    // several overlap, only the first is used, and any other tag does nothing.
                    val parts = annotatedText.getStringAnnotations(position, position)
                    val first = parts.firstOrNull()
                    if (first != null) {
                        val tag = first.tag
                        if (tag == "terms-of-use") {
                            onTermsClick()
                        } else if (tag == "returns-and-refunds") {
                            onReturnsClick()
                        }
                    }
                }
            }
        )
    }
}
