/*
 * Gson maps a tax estimate from snake_case JSON keys into document-wide totals plus a list of
 * per-item lines.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class TaxEstimateResponseEntity(
    @SerializedName("total_amount") val totalAmount: Double,
    @SerializedName("total_taxable") val totalTaxable: Double,
    @SerializedName("total_exempt") val totalExempt: Double,
    @SerializedName("total_tax") val totalTax: Double,
    @SerializedName("lines") val lines: List<ItemTaxInfo>
) {
    /**
     * Per-item entry of lines; the taxable flag and the taxable amount both come straight from the
     * JSON, and nothing here derives one from the other.
     */
    data class ItemTaxInfo(
        @SerializedName("item_code") val itemCode: String,
        @SerializedName("line_amount") val lineAmount: Double,
        @SerializedName("taxable_amount") val taxableAmount: Double,
        @SerializedName("is_item_taxable") val isItemTaxable: Boolean,
        @SerializedName("tax") val tax: Double
    )
}
