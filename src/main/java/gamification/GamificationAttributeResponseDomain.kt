/*
 * Key-value attribute record with an id, where all three fields are non-null strings.
 */
package gamification

data class GamificationAttributeResponseDomain(
        val id: String,
        val key: String,
        val value: String
)
