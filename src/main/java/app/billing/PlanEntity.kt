/*
 * Describes a plan as read from JSON: price, included usage, term, unit of measure, country list
 * and a type that names its provider. Countries and a type's plans come wrapped in
 * DataListWrapper, so a plan can hold a type that again lists plans, nesting as deep as the JSON
 * does.
 */
package app.billing

import app.model.page.DataListWrapper

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can leave even a non-null
 * property such as name holding null; only the properties typed as nullable declare that they may
 * be absent.
 */
data class PlanEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("included_usage") val includedUsage: Long,
    @SerializedName("description") val description: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("model_number") val modelNumber: String,
    @SerializedName("purchasable") val purchasable: Boolean,
    @SerializedName("charged_amount") val chargedAmount: Double?,
    @SerializedName("type") val type: Type?,
    @SerializedName("countries") val countries: DataListWrapper<Countries>?,
    @SerializedName("term") val term: Term?,
    @SerializedName("unit_of_measure") val unitOfMeasure: UnitOfMeasure?
) {
    data class Type(
        @SerializedName("name") val name: String,
        @SerializedName("slug") val slug: String,
        @SerializedName("description") val description: String,
        @SerializedName("iccid_identifier") val iccidIdentifier: String?,
        @SerializedName("plans") val plans: DataListWrapper<PlanEntity>?,
        @SerializedName("provider") val provider: Provider?
    )
    data class Provider(
        @SerializedName("name") val name: String,
        @SerializedName("slug") val slug: String,
        @SerializedName("description") val description: String,
        @SerializedName("logo") val logo: String
    )
    data class Countries(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("acronym") val acronym: String,
        @SerializedName("description") val description: String,
        @SerializedName("icon") val icon: String
    )
    /**
     * Amount here is text, unlike the plan's numeric amount and chargedAmount, so it must be
     * parsed before any arithmetic.
     */
    data class Term(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("amount") val amount: String,
        @SerializedName("description") val description: String
    )
    data class UnitOfMeasure(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("acronym") val acronym: String,
        @SerializedName("symbol") val symbol: String,
        @SerializedName("description") val description: String
    )
}
