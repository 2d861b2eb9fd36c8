/*
 * User record with nullable points; the secondary constructor takes points first and reorders the
 * arguments.
 */
package gamification

data class GamificationUserDomain(
        val id: String,
        val initiated: Boolean,
        val points: Int?
) {
    constructor(points: Int?, id: String, initiated: Boolean) : this(id, initiated, points)
}
