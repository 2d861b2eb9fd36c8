package app.membership

import androidx.compose.foundation.lazy.LazyListScope
import app.subscription2.TransactionDetails
import com.pelrotix.halo.domain.treasury.membership.TransactionsListState

/** The order history list: one item per dated section of [state], each drawn by [MembershipListLambda]. */
internal class OrderListContent(
    private val state: TransactionsListState,
    private val onOrderClick: (TransactionDetails) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(state.sections.size, itemContent = { MembershipListLambda(state.sections, onOrderClick)(this, it) })
    }
}
