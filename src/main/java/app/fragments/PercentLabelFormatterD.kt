/*
 * Formats an integer as a percent label, e.g. 0 gives "0%".
 */
package app.fragments

object PercentLabelFormatterD : (Int) -> String {
    override fun invoke(value: Int): String = "$value%"
}
