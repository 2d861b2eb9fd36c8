/*
 * Holds one policy record with its acceptance flag. Every field except accepted may be null.
 */
package app.policy

import org.joda.time.DateTime

data class PolicyAcceptance(
    val id: String?,
    val accepted: Boolean,
    val acceptedAt: DateTime?,
    val name: String?,
    val implementedAt: DateTime?,
    val version: Long?,
    val body: String?
)
