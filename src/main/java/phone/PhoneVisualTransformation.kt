package phone

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the typed digits in the country's mask, where each '#' is one digit slot and every other
 * character is drawn as written between digits (PhoneInputViewModel builds the mask).
 */
class PhoneVisualTransformation(private val mask: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        // digitEnds[i] is the length of the output once i digits are placed.
        val digitEnds = IntArray(text.length + 1)
        var digit = 0
        for (c in mask) {
            if (digit >= text.length) break
            if (c == '#') {
                out.append(text[digit++])
                digitEnds[digit] = out.length
            } else {
                out.append(c)
            }
        }
        // Digits beyond the mask follow it unformatted.
        while (digit < text.length) {
            out.append(text[digit++])
            digitEnds[digit] = out.length
        }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = digitEnds[offset.coerceIn(0, text.length)]
            override fun transformedToOriginal(offset: Int): Int =
                (0..text.length).firstOrNull { digitEnds[it] >= offset } ?: text.length
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
