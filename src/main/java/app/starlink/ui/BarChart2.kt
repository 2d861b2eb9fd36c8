/*
 * Draws a stacked bar chart on a Compose Canvas from ChartData, with a left column of value
 * labels, evenly spaced horizontal gridlines and a date label under each bar. A wrapper shows a
 * text placeholder instead when there are no points. Before drawing, drawChart finds the largest
 * stacked total, rounds it to the axis maximum and derives the gridline values from that maximum.
 * The draw lambda then lays out the gridlines and labels, followed by one slot per point. In each
 * slot the point's values stack upward from the baseline in palette colors, and the topmost
 * positive segment gets rounded corners.
 */
package app.starlink.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.starlink.ui.ChartPoint.PointDate
import app.util2.HaloTypography
import com.pelrotix.halo.R
import org.joda.time.DateTime
import java.math.RoundingMode
import kotlin.math.ceil
import kotlin.math.max

private val labelSize = 10.sp

private val valueSize = 10.sp

@Composable
fun drawChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    divisions: Int = 1,
    multiLineDates: Boolean = false
) {
    val primary12 = colorResource(id = R.color.primary_12)
    val primary54 = colorResource(id = R.color.primary_54)
    val primary06 = colorResource(id = R.color.primary_06)
    // Bar segments pick a color by value index modulo this list's size, so the list must not be
    // empty or the modulo divides by zero.
    val colors = data.colorsIds.map { colorResource(id = it) }
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val textStyle = TextStyle(
        color = primary54,
        fontSize = valueSize,
        fontFamily = HaloTypography.regularFontFamily(),
        textAlign = TextAlign.Center,
        lineHeight = labelSize,
    )
    // The point with the largest stacked total sets the scale; it is null when there are no
    // points.
    val maxPoint = remember(data.points) {
        data.points.maxByOrNull { it.values.sum() }
    }
    // Rounded up to the next multiple of (divisions + 1), at least 1
    val maxValue = remember(maxPoint) {
        // Example: totals peak at 6.2 with divisions 2, so ceil gives 7, 7 % 3 is 1 and the result
        // is 7 + 2 = 9. With no points, the fallback 1 and divisions 1 give 2. divisions must not
        // be -1, because the modulo would then divide by zero.
        val result = max(ceil(maxPoint?.values?.sum() ?: 1f).toInt(), 1)
        var modulo = result
        modulo %= divisions + 1
        if (modulo == 0) result
        else result + (divisions + 1 - modulo)
    }
    // One value per inner gridline, splitting the axis evenly: maxValue 9 with divisions 2 gives 3
    // and 6, and divisions 0 gives none.
    val nodes = remember(maxValue, divisions) {
        (1..divisions).map { i -> maxValue.toFloat() / (divisions + 1) * i.toFloat() }
    }
    val pointsCount = remember(data.points) { data.points.size }
    // Room below the baseline for date labels: two label heights, or four when period dates are
    // split over lines, converted from sp to pixels.
    val originBottomPadding = with(density) { (labelSize.value * (if (multiLineDates) 4 else 2)).sp.toPx() }
    // Pixel width of the value-label column; the value text boxes below use the same 100.
    val originLeftPadding = 100f
    val chartToday = stringResource(id = R.string.chart_today)
    Canvas(modifier = modifier) {
        val width = this.size.width
        val height = this.size.height

        // Baseline y. All bar and gridline heights scale against this, leaving the bottom padding
        // free for dates.
        val bottomHeight = height - originBottomPadding
        // Top
        drawLine(primary12, Offset(0f, 0f), Offset(width, 0f), 2f)
        // Horizontal gridlines
        nodes.forEach { node ->
            val nodeY = (1.0f - node / maxValue) * bottomHeight
            // maxValue maps to y 0 and zero maps to the baseline, so a node at 3 of 9 with
            // bottomHeight 300 sits at y 200.
            drawLine(primary12, Offset(0f, nodeY), Offset(width, nodeY), 2f)
        }
        // Bottom
        drawLine(primary12, Offset(0f, bottomHeight), Offset(width, bottomHeight), 2f)

        // Max value
        drawText(
            textMeasurer = textMeasurer,
            text = maxValue.toString(),
            topLeft = Offset(0f, 10f),
            style = textStyle,
            size = Size(100f, Float.NaN),
        )
        // Nodes values
        nodes.forEach { node ->
            val nodeValue = node.toDouble().toBigDecimal().setScale(0, RoundingMode.HALF_UP).toInt().toString()
            // Since maxValue is a multiple of divisions + 1, node values are whole numbers up to
            // float error, and the HALF_UP rounding removes that error. The 10-pixel shift places
            // each label just below its gridline.
            val nodeY = (1.0f - node / maxValue) * (bottomHeight) + 10f
            drawText(
                textMeasurer = textMeasurer,
                text = nodeValue,
                topLeft = Offset(0f, nodeY),
                style = textStyle,
                size = Size(100f, Float.NaN),
            )
        }
        // Bottom
        drawText(
            textMeasurer = textMeasurer,
            text = 0.toString(),
            topLeft = Offset(0f, bottomHeight + 10f),
            style = textStyle,
            size = Size(100f, originBottomPadding - 10f),
        )

        // Left
        val x0 = originLeftPadding
        drawLine(primary12, Offset(x0, 0f), Offset(x0, height), 2f)

        // Each point gets an equal slot to the right of the label column, never narrower than one
        // pixel. With no points the loop draws nothing.
        val pointWidth = max((width - originLeftPadding) / pointsCount, 1f)
        data.points.forEachIndexed { pIndex, point ->
            val leftMostX = pIndex * pointWidth + originLeftPadding
            var currentY = 0f
            // Index of the last positive value, which is the visible top of the stack; it is -1
            // when no value is positive, so no segment is rounded.
            val topValueIndex = point.values.indexOfLast { it > 0f }
            point.values.forEachIndexed { vIndex, value ->
                val y = value / maxValue * (bottomHeight)
                val c = colors.run { get(vIndex % size) }
                // currentY holds the height already stacked. Example: values 2 and 3 with maxValue
                // 10 and bottomHeight 200 give one segment from y 160 to 200, then one from 100 to
                // 160. Each bar fills the middle half of its slot.
                val topLeft = Offset(leftMostX + pointWidth * .25f, bottomHeight - currentY - y)
                val size = Size(pointWidth * .5f, y)
                if (topValueIndex == vIndex) {
                    // Only the top corners of the topmost segment are rounded
                    val path = Path().apply {
                        // Rounding only the top corners keeps the bar flat against the baseline or
                        // the segment beneath it.
                        addRoundRect(
                            RoundRect(
                                rect = Rect(topLeft, size),
                                topLeft = CornerRadius(10f, 10f),
                                topRight = CornerRadius(10f, 10f),
                                bottomRight = CornerRadius.Zero,
                                bottomLeft = CornerRadius.Zero,
                            )
                        )
                    }
                    drawPath(path, c)
                } else
                    drawRect(c, topLeft, size)
                currentY += y
            }
            val x = leftMostX + pointWidth
            // Separator line at the right edge of each point's slot.
            drawLine(primary12, Offset(x, 0f), Offset(x, height), 2f)
            val dateText = when (val pointDate = point.pointDate) {
                is PointDate.SingleDate -> {
                    val result = pointDate.date.toString("MM.dd.yy")
                    // A single date whose month, day and year match the current day is labelled
                    // with the localized today string. Any other date shows its upper-cased short
                    // weekday name from the Joda "E" pattern.
                    if (result == DateTime().toString("MM.dd.yy")) chartToday else pointDate.date.toString("E").uppercase()
                }

                is PointDate.Period -> {
                    // With multiLineDates the range is drawn as start, dash and end on three
                    // lines, which the four label heights of bottom padding make room for.
                    val delimiter = if (multiLineDates) "\n" else " "
                    "${pointDate.start.toString("MM.dd")}${delimiter}-${delimiter}${pointDate.end.toString("MM.dd")}"
                }
            }
            // The label box spans the point's slot and the padding below the baseline. The today
            // label is recognised by its text and tinted primary06.
            drawText(
                textMeasurer = textMeasurer,
                text = dateText,
                topLeft = Offset(leftMostX, bottomHeight + 10f),
                style = textStyle.copy(color = if (dateText == chartToday) primary06 else Color.Unspecified),
                size = Size(pointWidth, originBottomPadding - 10f),
            )
        }
    }
}

@Composable
fun drawChartOrPlaceholder(
    data: ChartData,
    modifier: Modifier = Modifier,
    divisions: Int = 1,
    multiLineDates: Boolean = false
) {
    // An empty point list gets centered not-available text in the same modifier's space instead of
    // a chart with no bars.
    if (data.points.isEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.information_not_available),
                color = colorResource(id = R.color.primaryB_87),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    } else {
        drawChart(data, modifier, divisions, multiLineDates)
    }
}
