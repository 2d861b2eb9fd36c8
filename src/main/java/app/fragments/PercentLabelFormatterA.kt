/*
 * Formats an integer as a percent label, e.g. 45 gives "45%".
 */
package app.fragments

object PercentLabelFormatterA : (Int) -> String {
    override fun invoke(value: Int): String = "$value%"
}
