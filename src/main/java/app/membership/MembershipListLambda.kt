/*
 * Renders one dated section of a transaction list as a lazy-list item: a full-width date heading,
 * then an order row and a divider for each transaction. The index picks the section, and tapping a
 * row sends that row's transaction to onItemClick.
 */
package app.membership

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.treasury.membership.TransactionsListState
import org.joda.time.DateTime
import app.subscription2.TransactionDetails
import app.util2.HaloTypography

class MembershipListLambda(
    private val memberships: List<TransactionsListState.Section>,
    private val onItemClick: (TransactionDetails) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside the sections list.
        val section = memberships[index]
        // Both dates use one day-precision pattern, so equal strings mean the same calendar day;
        // month names follow the default locale.
        val today = DateTime().toString("MMMM dd, yyyy")
        val current = section.date.toString("MMMM dd, yyyy")
        // A section from today shows the localized today string instead of its date.
        val heading = if (today == current) stringResource(R.string.order_today) else current

        Text(
            text = heading,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colorResource(id = R.color.primary_06))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            fontFamily = HaloTypography.boldFontFamily()
        )

        section.transactions.forEach { order ->
            OrderItem(order, onClick = OrderClickAction(onItemClick, order))
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.primary_06)
            )
        }
    }
}
