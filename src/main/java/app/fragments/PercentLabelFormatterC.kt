/*
 * Formats an integer as a percent label, e.g. 100 gives "100%".
 */
package app.fragments

object PercentLabelFormatterC : (Int) -> String {
    override fun invoke(value: Int): String = "$value%"
}
