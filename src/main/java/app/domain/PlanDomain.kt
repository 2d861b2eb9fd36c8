/*
 * Immutable value types describing a plan, with nested types for its countries, term, unit of
 * measure and plan type. Data classes give structural equality and copying, with nothing computed
 * or validated here.
 */
package app.domain

/**
 * chargedAmount, type, countries, term and unitOfMeasure are nullable, so consumers must handle
 * their absence; all other fields are always present.
 */
data class PlanDomain(
    val id: Int,
    val name: String,
    val includedUsage: Long,
    val description: String,
    val amount: Double,
    val identifier: String,
    val modelNumber: String,
    val isPurchasable: Boolean,
    val chargedAmount: Double?,
    val type: PlanType?,
    val countries: List<Country>?,
    val term: Term?,
    val unitOfMeasure: UnitOfMeasure?,

    ) {
    data class Country(
        val id: Int,
        val name: String,
        val acronym: String,
        val description: String,
        val icon: String
    )

    /**
     * Holds an optional list of PlanDomain, so plans and their types can nest within each other.
     */
    data class PlanType(
        val name: String,
        val slug: String,
        val description: String,
        val iccidIdentifier: String?,
        val plans: List<PlanDomain>?,
        val provider: Provider2?
    )

    data class Provider2(
        val name: String,
        val slug: String,
        val description: String,
        val logo: String
    )

    /**
     * amount here is a String, unlike the Double amount of the plan itself.
     */
    data class Term(
        val id: Int,
        val name: String,
        val amount: String,
        val description: String
    )

    data class UnitOfMeasure(
        val id: Int,
        val name: String,
        val acronym: String,
        val symbol: String,
        val description: String
    )

}
