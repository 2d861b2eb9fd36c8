/*
 * Holds the state of a phone-number field in a StateFlow and rebuilds it with libphonenumber
 * whenever the user types or picks a country. onPhoneInput parses the digits as an international
 * number. From its region it derives validity, an example placeholder and a '#' mask, and it keeps
 * the parsed number. onCountrySelected reuses that kept number to swap its country code, or
 * otherwise starts an empty one. Both paths cap the stored digits at the mask's '#' count, or at
 * 20 when no mask is known.
 */
package app.countrypicker

import android.content.Context
import com.pelrotix.halo.R
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PhoneInputViewModel(context: Context) {

    /**
     * One PhoneNumberUtil instance serves every parse, format and validity check in this class.
     */
    private val phoneUtil = PhoneNumberUtil.createInstance(context)

    val _state = MutableStateFlow(PhoneInputState())
    val state = _state.asStateFlow()

    /**
     * Holds the last parsed number, or a number with only a country code after a country pick. It
     * is null after a parse failure, and onCountrySelected reads it to carry the digits over.
     */
    private var lastPhoneNumber: Phonenumber.PhoneNumber? = null

    fun reset() {
        // Only isValid is restored; the label and every other field keep their values.
        _state.update { it.copy(isValid = true) }
    }


    /**
     * Builds the region's fixed-line example in international format and a copy with each digit
     * replaced by '#'. For example, "+12 345 678" becomes "+## ### ###". It returns a pair of
     * nulls when the library has no example for the region.
     */
    fun splitFormatted(regionCode: String): Pair<String?, String?> {
        val exampleNumber = phoneUtil.getExampleNumberForType(regionCode, PhoneNumberUtil.PhoneNumberType.FIXED_LINE)
            ?: return null to null
        val example = phoneUtil.format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)!!
        val generic = example.replace(Regex("\\d"), "#")
        return example to generic
    }

    fun onPhoneInput(input: String) {
        try {
            // The leading '+' makes the library read the first digits as the country calling code,
            // so no default region is passed.
            val number = phoneUtil.parse("+$input", null)
            phoneUtil.truncateTooLongNumber(number)
            // For an unknown calling code the library returns "ZZ", which has no example, so the
            // mask stays null and the 20-digit cap applies.
            val regionCode = phoneUtil.getRegionCodeForCountryCode(number.countryCode)
            val isValid = phoneUtil.isValidNumber(number)
            val (formatted, mask) = splitFormatted(regionCode!!)
            _state.update {
                it.copy(
                    // The mask's digit slots limit the length; 20 digits when no mask is known
                    phoneNumber = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                        .filter { char -> char.isDigit() }
                        .take(mask?.count { char -> char == '#' } ?: 20),
                    mask = mask,
                    placeholder = formatted,
                    isValid = isValid,
                    country = Country.entries.firstOrNull { entry -> entry.code == regionCode },
                    label = if (isValid) R.string.phone_number else R.string.edit_invalid_phone_number
                )
            }
            // Stored so that a later country pick can move these digits to a new country code.
            lastPhoneNumber = number
        } catch (e: NumberParseException) {
            // On a parse failure the previous mask still sets the cap. For a mask "+## ###" that
            // is 5 digits. The mask, placeholder and country stay as they were.
            val maxLength = _state.value.mask?.count { char -> char == '#' } ?: 20
            val nums = input.filter { char -> char.isDigit() }
            _state.update {
                it.copy(
                    phoneNumber = nums.take(maxLength),
                    isValid = false,
                    label = R.string.edit_invalid_phone_number
                )
            }
            // Cleared so that the next country pick starts an empty number instead of reusing
            // stale digits.
            lastPhoneNumber = null
        }
    }

    fun onCountrySelected(country: Country) {
        val countryCode = phoneUtil.getCountryCodeForRegion(country.code)
        val number = lastPhoneNumber

        // Only a valid previous number is carried over; an invalid or missing one leads to the
        // empty-number branch below.
        if (number != null && phoneUtil.isValidNumber(number)) {
            // This changes the stored object in place, because number and lastPhoneNumber are the
            // same reference.
            number.setCountryCode(countryCode)
            phoneUtil.truncateTooLongNumber(number)
            val isValid = phoneUtil.isValidNumber(number)
            val (formatted, mask) = splitFormatted(country.code)
            _state.update {
                it.copy(
                    phoneNumber = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                        .filter { char -> char.isDigit() }
                        .take(mask?.count { char -> char == '#' } ?: 20),
                    mask = mask,
                    placeholder = formatted,
                    isValid = isValid,
                    country = Country.entries.firstOrNull { entry -> entry.code == country.code },
                    label = if (isValid) R.string.phone_number else R.string.edit_invalid_phone_number
                )
            }
            lastPhoneNumber = number
            return
        }

        // The new number carries only the country code, so the digit text is cleared and validity
        // is reset to true.
        val newNumber = Phonenumber.PhoneNumber().setCountryCode(countryCode)
        val (formatted, mask) = splitFormatted(country.code)
        _state.update {
            it.copy(
                phoneNumber = "",
                mask = mask,
                placeholder = formatted,
                isValid = true,
                country = Country.entries.firstOrNull { entry -> entry.code == country.code },
                label = R.string.phone_number
            )
        }
        lastPhoneNumber = newNumber
    }

    /**
     * This writes the enabled flag; isTouched is left unchanged.
     */
    fun setTouched(enabled: Boolean) {
        _state.update { it.copy(enabled = enabled) }
    }

    /**
     * phoneNumber holds digits only, including the country code. label is a string resource id.
     */
    data class PhoneInputState(
        val phoneNumber: String = "",
        val mask: String? = null,
        val placeholder: String? = null,
        val isValid: Boolean = true,
        val isTouched: Boolean = false,
        val country: Country? = null,
        val enabled: Boolean = false,
        val label: Int = R.string.phone_number
    )
}
