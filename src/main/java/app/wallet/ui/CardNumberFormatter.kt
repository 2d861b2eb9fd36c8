/*
 * Compose visual transformation for a card number field: it cuts the raw text to 19 characters,
 * puts a space after each group of four, and pairs the result with a CardNumberOffsetMapping.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import payments.wallet.CardNumberOffsetMapping

class CardNumberFormatter(
  private val viewModel: PaymentProfileDetailsViewModel
): VisualTransformation {
  override fun filter(number: AnnotatedString): TransformedText {
    var digits = number.text

    // Keep at most 19 characters and add a space after every group of four
    if(digits.length >= 19) digits = digits.substring(IntRange(0, 19 - 1))
    var formatted = ""
    for(i in digits.indices) {
      formatted += digits[i]
      // For example, "123456" becomes "1234 56": spaces follow indices 3, 7, 11 and 15.
      if(i % 4 == 3 && i != 19 - 1) formatted += " "
    }

    return TransformedText(
      AnnotatedString(formatted),
      CardNumberOffsetMapping(
      )
    )
  }
}
