package numbers

/**
 * Ends a toString text: appends [value] and then [end] to [text] and returns the whole text.
 */
object FloatAppender {
    @JvmStatic
    fun appendAndClose(text: StringBuilder, value: Float, end: Char): String =
        text.append(value).append(end).toString()
}
