/*
 * Renders one tank as a clickable card made of an optional issue icon, a vertical level bar, a
 * type-dependent label and a percentage text. TankListItem builds the card and passes the tank and
 * one fill percentage to TankLevelBar. TankLevelBar picks a fill color from the tank type and
 * hands drawing to a TankLevelCanvasDraw on a Canvas. Because the bar and the percentage text read
 * the same value, they show the same number. Clicks report the whole TankInfo to the caller, and
 * the default handler does nothing.
 */
package app.tank2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util2.HaloTypography
import com.pelrotix.halo.R
import ui.colors.Color2
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.foundation.Canvas

object TankComposables {
    /**
     * Shared no-op click handler; because it is an object, the default argument is a single
     * instance rather than a new lambda on each call.
     */
    object IgnoreTankClick : (TankInfo) -> Unit {
        override fun invoke(tankInfo: TankInfo) = Unit
    }

    @Composable
    fun TankLevelBar(
        tankInfo: TankInfo,
        fillPercent: Int,
        modifier: Modifier = Modifier,
    ) {
        // Fuel, propane and diesel share one color, and OTHER falls back to the fresh-water color.
        val fillColor = when (tankInfo.type) {
            TankInfo.TankType.FRESH -> colorResource(R.color.freshTank)
            TankInfo.TankType.PROPANE -> colorResource(R.color.fuelTank)
            TankInfo.TankType.FUEL -> colorResource(R.color.fuelTank)
            TankInfo.TankType.DIESEL -> colorResource(R.color.fuelTank)
            TankInfo.TankType.GRAY -> colorResource(R.color.grayTank)
            TankInfo.TankType.BLACK -> colorResource(R.color.blackTank)
            TankInfo.TankType.OTHER -> colorResource(R.color.freshTank)
        }
        // The track takes 30% of the available width and has a half-transparent background behind
        // the fill.
        Surface(
            modifier = modifier.fillMaxWidth(fraction = 0.3f),
            shape = RoundedCornerShape(8.dp),
            color = Color2.withAlpha(Color2.track, 0.5f)
        ) {
            // Keying remember on percent and color keeps the same draw object across
            // recompositions, so the canvas gets a new one only when either value changes.
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = remember(fillPercent, fillColor) {
                    TankLevelCanvasDraw(fillPercent, fillColor)
                }
            )
        }
    }

    @Composable
    fun TankListItem(
        tankInfo: TankInfo,
        modifier: Modifier = Modifier,
        onClick: (TankInfo) -> Unit = IgnoreTankClick
    ) {
        // Clip comes before clickable so the press indication stays inside the rounded corners.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable { onClick(tankInfo) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val issueType = tankInfo.issueType
            Row(
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    if (issueType != TankInfo.TankIssueType.NONE) {
                        // Any issue other than NONE shows an icon: WARNING uses the warning
                        // drawable, every other issue uses the alert one, and both are tinted with
                        // the alert color.
                        Icon(
                            painter = painterResource(
                                id = if (issueType == TankInfo.TankIssueType.WARNING) R.drawable.ic_status_warning else R.drawable.ic_status_alert
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = colorResource(R.color.alert)
                        )
                    }
                }
            )
            val percentage = 60
            // weight(1f) gives the bar the Column height left over after the icon row and the two
            // texts.
            TankLevelBar(
                tankInfo = tankInfo,
                percentage,
                Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
            )
            // Consumable tanks are labelled as remaining and waste tanks as fluid level; OTHER
            // reaches the else branch and shows the none string.
            val label = when (tankInfo.type) {
                TankInfo.TankType.FRESH, TankInfo.TankType.PROPANE, TankInfo.TankType.FUEL, TankInfo.TankType.DIESEL -> {
                    stringResource(R.string.tank_level_remaining)
                }

                TankInfo.TankType.GRAY, TankInfo.TankType.BLACK -> {
                    stringResource(R.string.tank_level_fluid_level)
                }

                else -> stringResource(R.string.none)
            }
            Text(
                text = label,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp, bottom = 8.dp),
                style = HaloTypography.grayTextStyle()
            )
            // The percentage drawn in the bar is passed as the format argument of this string
            // resource.
            Text(
                text = stringResource(R.string.tank_level_percentage, percentage),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                style = HaloTypography.mediumTextStyle()
            )
        }
    }
}
