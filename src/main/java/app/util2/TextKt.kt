package app.util2

import app.search.model.Contact
import java.util.Locale

/**
 * Only a lowercase first character changes, titlecased for the default locale; an empty string
 * comes back unchanged.
 */
fun String.capitalize(): String = replaceFirstChar {
    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
}

/** The same, called with the text as argument. */
@JvmName("capitalizeText") fun capitalize(text: String): String = text.capitalize()

/**
 * Either name may be null or empty, and both missing gives "". For example, "ada" and "lovelace"
 * give "Al".
 */
fun makeInitials(firstName: String?, lastName: String?) =
    firstName?.firstOrNull()?.toString().orEmpty().plus(
        lastName?.firstOrNull()?.toString().orEmpty()
    ).capitalize()

/**
 * Drops nulls and values whose toString() is empty, so no doubled separators appear.
 */
fun Iterable<Any?>.joinNonEmpty(separator: String): String {
    return map { it?.toString() }
        .filterNotNull()
        .filter { it.isNotEmpty() }
        .joinToString(separator)
}

/**
 * Formats the first contact's address in one line as
 * "street, city state", skipping the parts that are
 * not specified.
 */
fun formatAddress(data: ArrayList<Any?>): String {
    // Throws if data is empty or its first element is not a Contact.
    val contact = data[0] as Contact
    val address = contact.address
    val addressText = StringBuilder()

    address?.streetNumber?.let { addressText.append(it).append(" ") }
    addressText.append(contact.streetName)

    val city = address?.city
    val state = address?.state

    if (city?.isNotEmpty() == true || state?.isNotEmpty() == true) {
        addressText.append(", ")
    }

    city?.let { addressText.append(city).append(" ") }
    state?.let { addressText.append(state) }

    return addressText.toString()
}
