package formatting

/** Joins the parts of the checkout's choice labels. */
object MaskFormatter {
    /** [first], then [separator], then [second]. */
    fun join(first: String, separator: String, second: String): String = first + separator + second
}
