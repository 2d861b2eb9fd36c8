package app.membership

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/**
 * A card of the membership's payment: its [label], the [description] of what is on file with an
 * [actionLabel] link (the first action), and a [detail] line that is the second action.
 */
@Composable
internal fun PaymentCard(
    label: String,
    description: String,
    actionLabel: String,
    detail: String,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = label, color = colorResource(R.color.primary_54))
        Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(text = description, modifier = Modifier.weight(1f))
            Text(
                text = actionLabel,
                color = colorResource(R.color.brand_primary),
                modifier = Modifier.clickable(onClick = onFirstClick),
            )
        }
        Text(
            text = detail,
            color = colorResource(R.color.brand_primary),
            modifier = Modifier.padding(top = 8.dp).clickable(onClick = onSecondClick),
        )
    }
}
