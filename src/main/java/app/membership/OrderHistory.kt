/*
 * Renders the order history screen as a scaffold whose titled top bar sends back taps to onBack
 * and the toolbar action to onClose. The body depends on the state: a loading screen, a centered
 * empty-state message, or a lazy list that OrderListContent builds from the state's sections,
 * forwarding tapped orders to onOrderClick. OrderItem draws one order row, with the name and
 * invoice on the left and the amount and a chevron on the right.
 */
package app.membership

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dropdown.LoadingScreen
import app.dropdown.TopAppBarTitled
import app.subscription2.TransactionDetails
import app.util2.HaloTypography
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.treasury.membership.TransactionsListState

@Composable
fun OrderHistoryScreen(state: TransactionsListState, onOrderClick: (TransactionDetails) -> Unit, onBack: () -> Unit, onClose: () -> Unit) {
  Scaffold(
    topBar = {
      TopAppBarTitled(
        title = stringResource(id = R.string.order_history),
        onBack = onBack,
        actions = { tint -> ToolbarBackAction(onClose)(this, tint) }
      )
    }
  ) {
    // Loading also fails the emptiness check below, so the list is composed together with the
    // loading screen.
    if (state.isLoading) {
      LoadingScreen(modifier = Modifier
          .fillMaxSize()
          .padding(it))
    }
    // The message shows only when loading has finished and there are no sections.
    if (state.sections.isEmpty() && !state.isLoading) {
      Box(modifier = Modifier
          .padding(it)
          .fillMaxSize()) {
        Text(
          text = stringResource(R.string.order_history_empty),
          modifier = Modifier
            .align(Alignment.Center)
            .padding(vertical = 32.dp),
          fontFamily = HaloTypography.boldFontFamily(),
          fontSize = 20.sp
        )
      }
    } else {
      // Padding from the scaffold keeps the list clear of the top bar.
      LazyColumn(
        modifier = Modifier
          .padding(it),
        content = OrderListContent(state, onOrderClick)
      )
    }
  }
}

@Composable
fun OrderItem(order: TransactionDetails, modifier: Modifier = Modifier, onClick: () -> Unit) {
  Row(
    modifier = modifier
      .fillMaxSize()
      .clickable(onClick = onClick)
      .padding(horizontal = 16.dp, vertical = 16.dp)
  ) {
    // Weight 1 lets the text column take the leftover width, pushing the amount and chevron to the
    // right edge.
    Column(modifier = Modifier.weight(1f)) {
      // A null subscription name shows as blank text.
      Text(text = order.subscription.name ?: "", fontFamily = HaloTypography.regularFontFamily())
      Text(
        text = order.invoiceNumber,
        modifier = Modifier.padding(top = 8.dp),
        color = colorResource(R.color.primary_54),
        fontFamily = HaloTypography.regularFontFamily()
      )
    }
    // Shows the authorized amount with two decimals and a dollar prefix, so 9.5 becomes $9.50.
    Text(
      text = "$" + String.format("%.2f", order.amount.authorized),
      modifier = Modifier.padding(horizontal = 16.dp),
      fontFamily = HaloTypography.regularFontFamily(),
      fontSize = 20.sp
    )
    Icon(
      painter = painterResource(id = R.drawable.ic_chevron_right_dark),
      modifier = Modifier.align(Alignment.CenterVertically),
      contentDescription = null
    )
  }
}
