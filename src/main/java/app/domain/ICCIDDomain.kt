/*
 * Models a SIM by its ICCID with an optional plan, whose optional type may name an optional
 * provider.
 */
package app.domain

data class ICCIDDomain(
    val iccid: String,
    val plan: Plan?
) {
    /**
     * Amount and included usage are kept as strings, not numbers.
     */
    data class Plan(
        val name: String,
        val amount: String,
        val includedUsage: String,
        val identifier: String,
        val purchasable: Boolean,
        val type: Type?
    ) {
        data class Type(
            val name: String,
            val slug: String,
            val provider: Provider?
        ) {
            data class Provider(
                val name: String,
                val slug: String,
                val description: String,
                val logo: String?
            )
        }
    }
}
