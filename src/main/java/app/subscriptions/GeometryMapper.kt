/*
 * Maps a nullable tax estimate response to its domain form. It copies the four totals and turns
 * each line into an ItemTaxInfo; null input returns null.
 */
package app.subscriptions

import app.billing.TaxEstimateResponseEntity as TaxEstimateResponse
import app.domain.TaxEstimateResponseDomain

object GeometryMapper : Function1<TaxEstimateResponse?, TaxEstimateResponseDomain?> {
    override fun invoke(p1: TaxEstimateResponse?): TaxEstimateResponseDomain? {
        return p1?.run {
            TaxEstimateResponseDomain(
                    totalAmount,
                    totalTaxable,
                    totalExempt,
                    totalTax,
                    lines.map {
                        // lines is read without a safe call, so it is non-null. Output keeps the
                        // input line order, and an empty list gives an empty result.
                        TaxEstimateResponseDomain.ItemTaxInfo(
                                it.itemCode, it.lineAmount, it.taxableAmount, it.isItemTaxable, it.tax
                        )
                    }
            )
        }
    }
}
