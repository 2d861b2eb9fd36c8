/*
 * Shifts a font weight by a fixed amount, and compares and hashes by that amount.
 */
package fonts

/**
 * A [FontWeightInterceptor] that adjusts the requested weight.
 */
internal class WeightAdjustInterceptor(val adjustment: Int) : FontWeightInterceptor {
    override fun interceptFontWeight(fontWeight: FontWeight): FontWeight {
        // Zero and Int.MAX_VALUE leave the weight unchanged; any other amount is added and the sum
        // clamped to 1..1000. For example, 900 + 300 gives 1000 and 100 - 500 gives 1.
        return if (adjustment == 0 || adjustment == Int.MAX_VALUE) {
            fontWeight
        } else {
            FontWeight((fontWeight.weight + adjustment).coerceIn(1, 1000))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeightAdjustInterceptor) return false

        if (adjustment != other.adjustment) return false

        return true
    }

    override fun hashCode(): Int {
        return adjustment.hashCode()
    }

    override fun toString(): String {
        return "AndroidFontResolveInterceptor(fontWeightAdjustment=$adjustment)"
    }
}
