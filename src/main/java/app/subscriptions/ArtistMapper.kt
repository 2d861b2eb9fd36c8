/*
 * Maps a nullable category entity to its domain summary through toProductSummary, passing null
 * straight through.
 */
package app.subscriptions

import billing.CategoryEntity
import app.domain2.CategoryDomain as ProductSummaryDomain
import app.mapping5.toProductSummary

object ArtistMapper: Function1<CategoryEntity?, ProductSummaryDomain?> {
    override fun invoke(p1: CategoryEntity?): ProductSummaryDomain? {
        return p1?.toProductSummary()
    }
}
