package app.fragments

/**
 * Degree-format Int text → "<value>°".
 */
internal object DegreeTextFormatter2 : (Int) -> String {
    /**
     * There is no rounding and no unit letter: 72 becomes "72°" and -5 becomes "-5°".
     */
    override fun invoke(value: Int): String = "$value°"
}
