package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/** The thin line between the rows of a card, indented as the rows' text is. */
@Composable
fun ListDivider() {
    Divider(modifier = Modifier.padding(start = 16.dp), color = colorResource(R.color.primary_12))
}

/** A white card with rounded corners, set off from the screen's edges. */
fun Modifier.cardStyle(): Modifier = composed {
    padding(horizontal = 16.dp, vertical = 8.dp)
        .fillMaxWidth()
        .background(colorResource(R.color.white), RoundedCornerShape(8.dp))
}

/** A section of settings rows: full width on the screen's background, with room below it. */
fun Modifier.sectionStyle(): Modifier = composed {
    fillMaxWidth()
        .background(colorResource(R.color.white))
        .padding(bottom = 8.dp)
}

/** One settings row: its label at the start and its control at the end. */
@Composable
fun Content(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

/** The screen's background under a list screen's content. */
@Composable
fun ContentScaffold(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().background(colorResource(R.color.theme_background))) {
        content()
    }
}
