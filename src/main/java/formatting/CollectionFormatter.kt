package formatting

/** Ends a toString text: appends [value] and then [end] to [text] and returns the whole text. */
object CollectionFormatter {
    @JvmStatic
    fun appendAndClose(text: StringBuilder, value: Double, end: Char): String =
        text.append(value).append(end).toString()
}
