/*
 * Checks the phone mask "+# ###": each # takes one typed character, mask literals are inserted
 * before it, and typed characters beyond the mask are kept at the end.
 */
package app.countrypicker

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class MaskTransformationTest {

    private val mask = MaskTransformation("+# ###")

    @Test
    fun literalsAreInsertedBeforeTypedCharacters() {
        assertEquals("+1 234", mask.filter(AnnotatedString("1234")).text.text)
        assertEquals("+1", mask.filter(AnnotatedString("1")).text.text)
        assertEquals("+1 2345", mask.filter(AnnotatedString("12345")).text.text)
    }

    @Test
    fun offsetsMapBetweenTypedAndShownText() {
        val mapping = mask.filter(AnnotatedString("1234")).offsetMapping
        // Shown offset 3 sits before "2" in "+1 234", which is typed offset 1; typed offset 2,
        // before "3", maps to shown offset 4, and typed 0 maps to 0, before the "+".
        assertEquals(1, mapping.transformedToOriginal(3))
        assertEquals(4, mapping.originalToTransformed(2))
        assertEquals(0, mapping.originalToTransformed(0))
    }
}
