/*
 * Draws the two-step header as two equal-width columns in one row, each a 4dp coloured bar over
 * its string-resource label. The header works out each label's reached and current flags from
 * currentStep, and StepLabel turns those flags into colour and weight.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/**
 * A two-step progress header: a bar and a label per step. Steps up to 1 are the first step
 * (searching, choosing); 2 and on are the second, and the first then shows as done.
 */
@Composable
fun StepProgressHeader(currentStep: Int, firstStepLabel: Int, secondStepLabel: Int, modifier: Modifier = Modifier) {
    val active = colorResource(R.color.brand_primary)
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The first step always counts as reached, so its bar always has the brand colour. It is
        // bold only while currentStep is 1 or less: 0 and 1 give bold, 2 gives normal weight.
        StepLabel(firstStepLabel, reached = true, current = currentStep <= 1, active = active)
        // Both flags follow the same test. With currentStep 2 or more the second bar turns
        // brand-coloured and its label turns bold, while below 2 the bar stays light grey and the
        // label grey.
        StepLabel(secondStepLabel, reached = currentStep >= 2, current = currentStep >= 2, active = active)
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.StepLabel(label: Int, reached: Boolean, current: Boolean, active: Color) {
    // weight(1f) on both labels splits the row's width evenly, minus the 8dp gap.
    Column(modifier = Modifier.weight(1f)) {
        // An empty Row with a fixed height acts as the coloured bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(if (reached) active else Color.LightGray)
        ) {}
        Text(
            text = stringResource(label),
            modifier = Modifier.padding(top = 4.dp),
            color = if (reached) active else Color.Gray,
            fontWeight = if (current) FontWeight.Bold else FontWeight.Normal
        )
    }
}
