/*
 * Data classes hold a tax estimate: totals for the whole request plus tax detail for each item
 * line.
 */
package app.domain

/**
 * Elements of lines are nullable, so readers must handle null entries.
 */
data class TaxEstimateResponseDomain(
    val totalAmount: Double,
    val totalTaxable: Double,
    val totalExempt: Double,
    val totalTax: Double,
    val lines: List<ItemTaxInfo?>
) {
    data class ItemTaxInfo(
        val itemCode: String,
        val lineAmount: Double,
        val taxableAmount: Double,
        val isItemTaxable: Boolean,
        val tax: Double
    )
}
