/*
 * Formats an integer as a percent label, e.g. -3 gives "-3%".
 */
package app.fragments

object PercentLabelFormatterB : (Int) -> String {
    override fun invoke(value: Int): String = "$value%"
}
