/*
 * A font weight from 1 to 1000, checked at construction, that compares, equals and hashes by its
 * number alone. Named constants cover the hundreds from 100 to 900.
 */
package fonts

class FontWeight internal constructor(val weight: Int) : Comparable<FontWeight> {
    init {
        // Out-of-range values such as 0 or 1001 throw IllegalArgumentException.
        require(1 <= weight && weight < 1001) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    override operator fun compareTo(other: FontWeight): Int =
        weight.compareTo(other = other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        return weight == other.weight
    }

    /**
     * Using the weight itself as the hash keeps hashing consistent with equals.
     */
    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    companion object {
        val Thin = FontWeight(100)
        val ExtraLight = FontWeight(200)
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val ExtraBold = FontWeight(800)
        val Black = FontWeight(900)

        /**
         * The Default names are aliases of the same instances, so AllWeights holds nine distinct
         * weights in ascending order.
         */
        val DefaultThin = Thin
        val DefaultLight = Light
        val DefaultNormal = Normal
        val DefaultMedium = Medium
        val DefaultBold = Bold
        val DefaultBlack = Black

        val AllWeights = listOf(
            DefaultThin,
            ExtraLight,
            DefaultLight,
            DefaultNormal,
            DefaultMedium,
            SemiBold,
            DefaultBold,
            ExtraBold,
            DefaultBlack
        )
    }
}
