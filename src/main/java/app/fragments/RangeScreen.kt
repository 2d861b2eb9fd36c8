/*
 * Shows a fixed reference screen of five ranges, from high critical down to low critical, for
 * either temperature or humidity. The single composable Content reads every visible string and the
 * header icon from resources, and picks between two resource sets by comparing its type argument
 * with "temperature". Below a header strip and a divider, a Box stacks three columns that share
 * the same vertical padding and five equal weights. That shared layout keeps the shaded bands, the
 * coloured scale segments and the text rows lined up one to one. The NavController is only passed
 * on to the top bar composables; nothing else here reads it.
 */
package app.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.getPrimary100Color
import app.ui.theme.getPrimary54Color
import app.util2.HaloTypography
import com.pelrotix.halo.R
import androidx.navigation.NavController

/**
 * Holds no state of its own. Every type check is an exact, case-sensitive string comparison, so
 * only "temperature" selects the temperature icon and strings. Any other value, such as "humidity"
 * or "Temperature", silently gets the humidity set.
 */
@Composable
fun Content(navController: NavController, type:String) {
    // TempHumidityRangeTitleComposable and NavigateUpComposable are each called with their
    // argument, and the trailing () then invokes the value each one returns. TopBarContent is
    // called directly, and the app bar takes the theme's primary colour.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TempHumidityRangeTitleComposable(type)()
                },
                navigationIcon = {
                    NavigateUpComposable(navController)()
                },
                actions = {
                    TopBarContent(navController)
                },
                backgroundColor = MaterialTheme.colors.primary,
            )
        }
    ) { pv ->
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header strip has a fixed height of 100dp and centres its children horizontally,
            // so the icon and subtitle sit together as one centred pair.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(colorResource(id = R.color.theme_primary)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The 12dp end padding is the only spacing between the icon and the subtitle. The
                // description is null, so accessibility services skip the icon and the subtitle
                // beside it carries the meaning.
                Image(
                    painter = painterResource(id = if(type == "temperature") R.drawable.ic_temperature  else  R.drawable.ic_temperature_humidity),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
                        .size(36.dp)
                )
                // The subtitle follows the same type switch as the icon, so the two always
                // describe the same measurement.
                Text(
                    text = if(type == "temperature") stringResource(R.string.temperature_ranges_subtitle) else stringResource(
                        R.string.humidity_ranges_subtitle
                    ) ,
                    color = getPrimary100Color(),
                    fontSize = 16.sp,
                    fontFamily = HaloTypography.regularFontFamily()
                )

            }
            // Separates the header from the body. The Box below fills whatever height is left
            // after the 100dp strip and this divider.
            Divider()
            // Box draws its children in declaration order, each on top of the last: first the
            // bands, then the scale, then the text rows. All three fill the same area, which is
            // why their vertical padding and weights must stay identical.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.theme_background)),
                contentAlignment = Alignment.TopStart
            ){
                // Alternating background bands behind the five range rows
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(vertical = 40.dp)
                ) {
                    // Each band gets one fifth of the height left inside the 40dp top and bottom
                    // padding. For example, a 600dp body leaves 520dp, giving five bands of 104dp
                    // each. A transparent band lets the theme_background of the Box show through.
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.transparent)))
                    // The primary_06 tint on the second and fourth bands produces the striping.
                    // Adding or removing a range means changing all three columns together, or the
                    // bands, segments and rows drift apart.
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.primary_06)))
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.transparent)))
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.primary_06)))
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.transparent)))
                }
                // Rounded colour scale next to the rows
                Column(
                    Modifier
                        .padding(start = 32.dp)
                        .width(16.dp)
                        .fillMaxHeight()
                        .padding(vertical = 40.dp)
                        .clip(RoundedCornerShape(25))
                ) {
                    // The bar starts 32dp from the start edge and is 16dp wide, so it ends at
                    // 48dp, 16dp short of the text column. RoundedCornerShape(25) means 25 percent
                    // of the shorter side, which here gives a 4dp corner radius. The clip comes
                    // after the vertical padding, so only the visible bar is rounded, and that
                    // rounding falls on the first and last segments.
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.brand_warning)))
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.brand_accent)))
                    // The middle segment lines up with the ideal row. The colours mirror around
                    // it, with accent beside both warning rows and warning at both ends.
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.brand_positive)))
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.brand_accent)))
                    Box(Modifier.fillMaxSize().weight(1f).background(colorResource(id = R.color.brand_warning)))
                }
                // The 64dp start inset keeps the text clear of the scale. The same 40dp vertical
                // padding as the other two columns is what keeps each row level with its band.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 64.dp)
                        .padding(vertical = 40.dp)
                ) {
                    // Each range row takes one fifth of the column height. Inside a row, the
                    // value-and-label column and the description are both weighted 1f, so they
                    // split the width after the inset in half.
                    Row(modifier = Modifier.fillMaxSize().weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Inside the Row, weight sets this column's width and fillMaxSize
                        // stretches it to the row's height. Arrangement.Center then centres the
                        // value and label as a pair.
                        Column(modifier = Modifier.fillMaxSize().weight(1f), verticalArrangement = Arrangement.Center) {
                            // The value is bold and 16sp, the most prominent text in the row.
                            // Across all five rows, only the value and the description switch on
                            // type.
                            Text(
                                text = if (type == "temperature") stringResource(
                                    R.string.high_critical_temperature_value
                                ) else stringResource(R.string.high_critical_humidity_value),
                                color = getPrimary100Color(),
                                fontSize = 16.sp,
                                fontFamily = HaloTypography.boldFontFamily()
                            )
                            // The range label is the same string for both temperature and
                            // humidity.
                            Text(
                                text = stringResource(R.string.high_critical),
                                color = getPrimary100Color(),
                                fontSize = 14.sp,
                                fontFamily = HaloTypography.regularFontFamily()
                            )
                        }
                        // The description uses the dimmer primary54 colour and gets the other half
                        // of the row width, where longer text wraps.
                        Text(
                            text = if (type == "temperature") stringResource(
                                R.string.high_critical_temperature_description
                            ) else stringResource(R.string.high_critical_humidity_description),
                            modifier = Modifier.weight(1f),
                            color = getPrimary54Color(),
                            fontSize = 14.sp,
                            fontFamily = HaloTypography.regularFontFamily()
                        )

                    }
                    // The high warning row sits on the first tinted band and beside the first
                    // accent segment.
                    Row(modifier = Modifier.fillMaxSize().weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.fillMaxSize().weight(1f), verticalArrangement = Arrangement.Center) {
                            // The value text switches on type, like the first row.
                            Text(
                                text = if (type == "temperature") stringResource(
                                    R.string.high_warning_temperature_value
                                ) else stringResource(R.string.high_warning_humidity_value),
                                color = getPrimary100Color(),
                                fontSize = 16.sp,
                                fontFamily = HaloTypography.boldFontFamily()
                            )
                            Text(
                                text = stringResource(R.string.high_warning),
                                color = getPrimary100Color(),
                                fontSize = 14.sp,
                                fontFamily = HaloTypography.regularFontFamily()
                            )
                        }
                        // The description text switches on type, like the first row.
                        Text(
                            text = if (type == "temperature") stringResource(
                                R.string.high_warning_temperature_description
                            ) else stringResource(R.string.high_warning_humidity_description),
                            modifier = Modifier.weight(1f),
                            color = getPrimary54Color(),
                            fontSize = 14.sp,
                            fontFamily = HaloTypography.regularFontFamily()
                        )

                    }

                    // The ideal row is the middle one, on a transparent band and beside the
                    // brand_positive segment.
                    Row(modifier = Modifier.fillMaxSize().weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.fillMaxSize().weight(1f), verticalArrangement = Arrangement.Center) {
                            // The value is bold, the same as the other rows.
                            Text(
                                text = if (type == "temperature") stringResource(
                                    R.string.ideal_temperature_value
                                ) else stringResource(R.string.ideal_humidity_value),
                                color = getPrimary100Color(),
                                fontSize = 16.sp,
                                fontFamily = HaloTypography.boldFontFamily()
                            )
                            Text(
                                text = stringResource(R.string.ideal),
                                color = getPrimary100Color(),
                                fontSize = 14.sp,
                                fontFamily = HaloTypography.regularFontFamily()
                            )
                        }
                        // The description switches on type, like the rows above.
                        Text(
                            text = if (type == "temperature") stringResource(
                                R.string.ideal_temperature_description
                            ) else stringResource(R.string.ideal_humidity_description),
                            modifier = Modifier.weight(1f),
                            color = getPrimary54Color(),
                            fontSize = 14.sp,
                            fontFamily = HaloTypography.regularFontFamily()
                        )
                    }

                    // The low warning row sits on the second tinted band and beside the lower
                    // accent segment.
                    Row(modifier = Modifier.fillMaxSize().weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.fillMaxSize().weight(1f), verticalArrangement = Arrangement.Center) {
                            // The value text switches on type, like the other rows.
                            Text(
                                text = if (type == "temperature") stringResource(
                                    R.string.low_warning_temperature_value
                                ) else stringResource(R.string.low_warning_humidity_value),
                                color = getPrimary100Color(),
                                fontSize = 16.sp,
                                fontFamily = HaloTypography.boldFontFamily()
                            )
                            Text(
                                text = stringResource(R.string.low_warning),
                                color = getPrimary100Color(),
                                fontSize = 14.sp,
                                fontFamily = HaloTypography.regularFontFamily()
                            )
                        }
                        // The description switches on type, like the others.
                        Text(
                            text = if (type == "temperature") stringResource(R.string.low_warning_temperature_description) else stringResource(R.string.low_warning_humidity_description),
                            modifier = Modifier.weight(1f),
                            color = getPrimary54Color(),
                            fontSize = 14.sp,
                            fontFamily = HaloTypography.regularFontFamily()
                        )

                    }

                    // The low critical row is the last row. It lines up with the final band and
                    // with the bottom warning segment, where the scale's lower rounded corners
                    // are.
                    Row(modifier = Modifier.fillMaxSize().weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.fillMaxSize().weight(1f), verticalArrangement = Arrangement.Center) {
                            // The value text switches on type, like the other rows.
                            Text(
                                text = if (type == "temperature") stringResource(
                                    R.string.low_critical_temperature_value
                                ) else stringResource(R.string.low_critical_humidity_value),
                                color = getPrimary100Color(),
                                fontSize = 16.sp,
                                fontFamily = HaloTypography.boldFontFamily()
                            )
                            Text(
                                text = stringResource(R.string.low_critical),
                                color = getPrimary100Color(),
                                fontSize = 14.sp,
                                fontFamily = HaloTypography.regularFontFamily()
                            )
                        }
                        // The description switches on type, like the other rows.
                        Text(
                            text = if (type == "temperature") stringResource(
                                R.string.low_critical_temperature_description
                            ) else stringResource(R.string.low_critical_humidity_description),
                            modifier = Modifier.weight(1f),
                            color = getPrimary54Color(),
                            fontSize = 14.sp,
                            fontFamily = HaloTypography.regularFontFamily()
                        )
                    }


                }
            }

        }
    }
}
