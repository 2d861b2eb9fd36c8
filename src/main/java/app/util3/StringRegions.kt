package app.util3

/**
 * substring throws when start or end falls outside source or start exceeds end.
 */
object StringRegions {
    /** Returns true if the part of [source] from [start] to [end] equals [expected]. */
    fun regionEquals(source: String, start: Int, end: Int, label: String, expected: String): Boolean =
        source.substring(start, end) == expected
}
