package payments.wallet

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Cursor positions for a card number shown in groups of four: a space follows the 4th, 8th, 12th
 * and 16th digit, and at most 19 digits are shown (CardNumberFormatter).
 */
class CardNumberOffsetMapping : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        val shown = minOf(offset, 19)
        return shown + minOf(shown / 4, 4)
    }

    override fun transformedToOriginal(offset: Int): Int =
        offset - listOf(4, 9, 14, 19).count { it < offset }
}
