/*
 * Pairs an ICCID string with an optional plan, whose type and provider nest as further optional
 * records.
 */
package app.billing3

import java.io.Serializable

/**
 * Each nested class also implements Serializable, so the whole tree can be serialized along with
 * this object.
 */
data class ICCID(
    val iccid: String,
    val plan: Plan?,
) : Serializable {
    data class Plan(
        val name: String,
        val amount: String,
        val includedUsage: String,
        val identifier: String,
        val purchasable: Boolean,
        val type: Type?
    ) : Serializable {
        data class Type(
            val name: String,
            val slug: String,
            val provider: Provider?
        ) : Serializable {
            data class Provider(
                val name: String,
                val slug: String,
                val description: String,
                val logo: String?
            ) : Serializable
        }
    }
}
