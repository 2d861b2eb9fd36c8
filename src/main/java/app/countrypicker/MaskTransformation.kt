/*
 * Shows raw digits inside a mask where '#' marks a digit slot and every other character is a
 * literal. filter inserts the literals around the typed characters. The OffsetMapping converts
 * cursor positions between the raw text and the masked text by counting '#' slots in the mask.
 */
package app.countrypicker

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.absoluteValue
import kotlin.math.min

class MaskTransformation(private val mask: String) : VisualTransformation {
    /**
     * Indices of the non-'#' characters, which are the literal positions that filter inserts.
     */
    private val digitPositions = mask.mapIndexed { i, c -> i to c }
        .filter { (_, c) -> c != '#' }
        .map { (i, _) -> i }

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val out = StringBuilder()
        var next = 0

        for (ch in raw) {
            // Literals are written before each typed character. With mask "+# ###" and input
            // "1234" this gives "+1 234". Literals after the last typed character are not added.
            while (next in digitPositions) {
                out.append(mask[next])
                next++
            }
            out.append(ch)
            next++
        }

        val formatter = object : OffsetMapping {
            override fun transformedToOriginal(offset: Int): Int {
                var digitsSeen = 0
                // Example: with mask "+# ###", offset 3 covers "+# ", which holds one '#', so the
                // result is 1.
                val clappedOffset = min(offset.absoluteValue, mask.length)
                mask.slice(0 ..< clappedOffset).forEach { maskChar ->
                    if (maskChar == '#') {
                        digitsSeen += 1
                    }
                }
                return digitsSeen
            }

            override fun originalToTransformed(offset: Int): Int {
                var digitsSeen = 0
                var untilIndex = offset.absoluteValue

                // Position 0 maps to 0, so the cursor sits before any leading literal.
                if (untilIndex == 0) return 0

                var untransformed = mask

                // Example: with mask "+# ###" and offset 2, the second '#' is at index 3, so the
                // result is 3 + 1 = 4, just after "2" in "+1 234".
                for (i in mask.indices) {
                    if (mask[i] == '#') {
                        digitsSeen += 1
                    }
                    if (digitsSeen.absoluteValue >= untilIndex) {
                        untransformed = mask.substring(0, i)
                        break
                    }
                }

                return untransformed.length + 1
            }
        }

        return TransformedText(
            text = AnnotatedString(out.toString()),
            offsetMapping = formatter
        )
    }
}
