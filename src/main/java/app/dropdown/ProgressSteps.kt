/*
 * Draws a four-step horizontal progress indicator made of ring-shaped dots joined by short bars,
 * with a row of string-resource labels beneath it. drawSteps picks sizes from the available width
 * and calls StepDot and StepConnector for each label. A single flag, set when a step's index is
 * below currentStep, makes both parts use the brand colour instead of the muted one.
 */
package app.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/**
 * Horizontal progress steps drawn as a series of dots connected by lines,
 * with a row of step labels below them.
 */
object ProgressSteps {

    /**
     * currentStep counts how many steps are filled. For example, 2 fills dots 0 and 1 and the bars
     * after them, leaving dots 2 and 3 muted. A value of 0 fills nothing, and any value of 4 or
     * more fills everything.
     */
    @Composable
    fun drawSteps(
        currentStep: Int = 0,
        label1: Int = R.string.progress_bar_search,
        label2: Int = R.string.btf_connect,
        label3: Int = R.string.progress_bar_wifi,
        label4: Int = R.string.progress_bar_done
    ) {
        // The length of this array sets both the number of dots and the number of labels, so four
        // labels give four dots and three connectors.
        val labels = arrayOf(
            stringResource(label1),
            stringResource(label2),
            stringResource(label3),
            stringResource(label4)
        )
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            BoxWithConstraints {
                // choose sizes based on the maximum available width (dp)
                val isWideLayout = maxWidth.value > 480f
                // Row width is 4 dots plus 3 connectors with a spacer on each side. Wide gives
                // 4*24 + 3*(100+16) = 444 dp, and narrow gives 4*20 + 3*(74+8) = 326 dp, plus 32
                // dp of horizontal padding.
                val connectorLength = if (isWideLayout) 100 else 74
                val dotSize = if (isWideLayout) 24 else 20
                val dotSpacing = if (isWideLayout) 8 else 4
                Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    labels.forEachIndexed { index, _ ->
                        val current = index < currentStep
                        StepDot(current, dotSize.toFloat())
                        // Connectors go only between dots, so none follows the last one.
                        if (index < labels.size - 1) {
                            Spacer(modifier = Modifier.width(dotSpacing.dp))
                            // The bar takes the colour of the dot before it, so the bar leaving a
                            // completed step is filled.
                            StepConnector(current, connectorLength.toFloat())
                            Spacer(modifier = Modifier.width(dotSpacing.dp))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // SpaceBetween spreads the labels across the full width, independent of the dot
            // positions above, so labels do not line up exactly under dots.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                labels.forEach {
                    Text(
                        it,
                        color = colorResource(R.color.primary_100),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }

    @Composable
    fun StepConnector(isPast: Boolean = false, length: Float = 74f) {
        val color = if (isPast) colorResource(R.color.brand_primary) else colorResource(R.color.primary_24)
        Box(modifier = Modifier.width(length.dp).height(2.dp).clip(RectangleShape).background(color))
    }

    /**
     * Three stacked circles shrink by 4 dp each. With size 20, the outer circle is 20 dp, the
     * white circle 16 dp and the inner dot 12 dp, leaving a 2 dp coloured ring and a 2 dp white
     * gap.
     */
    @Composable
    fun StepDot(isPast: Boolean = false, size: Float = 20f) {
        val color = if (isPast) colorResource(R.color.brand_primary) else colorResource(R.color.primary_24)
        // outer ring, white gap and inner dot drawn as concentric circles
        Box(modifier = Modifier.size(size.dp), contentAlignment = Alignment.Center) {
            Box(modifier = Modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(color = color))
            Box(modifier = Modifier
                .size((size - 4).dp)
                .clip(CircleShape)
                .background(color = Color.White))
            Box(modifier = Modifier
                .size((size - 8).dp)
                .clip(CircleShape)
                .background(color = color))
        }
    }
}
