/*
 * Holds one policy's details, and every field may be null.
 */
package policy

import org.joda.time.DateTime

data class PolicyDetails(
    val name: String?,
    val slug: String?,
    val description: String?,
    val implementedAt: DateTime?,
    val version: Int?,
    val body: String?
)
