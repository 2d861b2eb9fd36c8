package app.task2

/** Builds the one-line address labels of the checkout's address choice. */
object AddressFormatter {
    /** A builder that starts with [text] followed by [separator], for the next part to be appended. */
    fun format(text: String, separator: String): StringBuilder = StringBuilder(text).append(separator)
}
