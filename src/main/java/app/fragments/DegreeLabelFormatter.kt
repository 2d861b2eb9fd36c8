package app.fragments

/**
 * Degree-format Int label → "<value>°".
 */
internal object DegreeLabelFormatter : (Int) -> String {
    /**
     * There is no rounding and no unit letter: 72 becomes "72°" and -5 becomes "-5°".
     */
    override fun invoke(value: Int): String = "$value°"
}
