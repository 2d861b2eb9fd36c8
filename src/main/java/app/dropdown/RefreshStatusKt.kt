/*
 * Draws two kinds of 44 dp status bars, each with a refresh control at its right edge.
 * showRefreshStatus picks one of three text layouts from isLoading and isActive. While active, it
 * shows either a tappable refresh icon or a progress spinner. showRefreshButton keeps a remembered
 * rotation that spins while isRefreshing and blocks taps during the spin. Neither function holds
 * app state: callers pass the flags in and receive taps through the callback, and only the
 * animation state is kept across recompositions.
 */
package app.dropdown

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util2.HaloTypography
import com.pelrotix.halo.R

/**
 * isLoading takes precedence over isActive for the text. The trailing control still depends only
 * on isActive, so with isLoading true and isActive false the bar shows the loading text and no
 * icon or spinner.
 */
@Composable
fun showRefreshStatus(
    backgroundColorId: Int = R.color.brand_primary_38,
    isActive: Boolean,
    isLoading: Boolean,
    lastUpdated: String,
    didTapRefresh: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(colorResource(backgroundColorId)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when {
            // The blank Text on each side gives SpaceBetween three children, which places the
            // loading message in the middle of the bar.
            isLoading -> {
                Text(text = "")
                Text(
                    text = stringResource(R.string.refresh_device_info),
                    color = colorResource(R.color.primary_100),
                    fontFamily = HaloTypography.regularFontFamily()
                )
                Text(text = "")
            }
            // lastUpdated is inserted exactly as the caller formats it, after the active label and
            // the last-updated label, with " | " between the parts.
            isActive -> {
                Text(
                    text = "${stringResource(R.string.refresh_active)} | ${stringResource(R.string.refresh_last_updated)} | $lastUpdated",
                    modifier = Modifier.padding(start = 16.dp),
                    color = colorResource(R.color.primary_100),
                    fontFamily = HaloTypography.regularFontFamily()
                )
            }
            else -> {
                // fillMaxWidth with centre alignment centres the inactive text in the bar. This
                // case only runs when isActive is false, so no trailing control shares the row.
                Text(
                    text = "${stringResource(R.string.refresh_inactive)} | ${stringResource(R.string.refresh_last_updated)} | $lastUpdated",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.primary_100),
                    fontFamily = HaloTypography.regularFontFamily(),
                    textAlign = TextAlign.Center
                )
            }
        }

        // Inside this block exactly one of the icon and the spinner appears, because the two
        // checks below are opposites.
        if (isActive) {
            Box {
                Row {
                    if (!isLoading) {
                        Icon(
                            painter = painterResource(R.drawable.ic_refresh),
                            contentDescription = "refresh",
                            modifier = Modifier
                                .size(22.dp)
                                .clickable { didTapRefresh() },
                            tint = Color.Unspecified
                        )
                    }
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = colorResource(R.color.brand_primary)
                        )
                    }
                    // The spacer keeps an 18 dp gap between the icon or spinner and the right
                    // edge.
                    Spacer(modifier = Modifier.width(18.dp))
                }
            }
        }
    }
}

@Composable
fun showRefreshButton(
    modifier: Modifier = Modifier,
    backgroundColorId: Int,
    text: String,
    isRefreshing: Boolean,
    onRefreshClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(colorResource(backgroundColorId)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            color = colorResource(R.color.primary_100),
            fontFamily = HaloTypography.regularFontFamily()
        )

        // remember keeps the same Animatable across recompositions; without it the angle would
        // restart from 0 on every frame.
        val rotation = remember { Animatable(0f) }
        // Spin continuously while refreshing; otherwise finish the turn and reset.
        LaunchedEffect(isRefreshing) {
            // The effect is keyed on isRefreshing, so each change cancels the running animation
            // and starts the other branch. While refreshing, the icon turns 0 to 360 degrees in
            // 800 ms at constant speed, then restarts from 0.
            if (isRefreshing) {
                rotation.animateTo(
                    360f,
                    infiniteRepeatable(tween(800, easing = LinearEasing), RepeatMode.Restart)
                )
            } else {
                // When refreshing stops, the icon finishes its turn to 360 and then snaps to 0.
                // Both angles look the same, so there is no visible jump, and the next spin starts
                // from 0.
                rotation.animateTo(360f)
                rotation.snapTo(0f)
            }
        }
        // This source is passed with indication set to null, so a tap shows no ripple on the
        // rotating icon.
        val interactionSource = remember { MutableInteractionSource() }

        // enabled = !isRefreshing ignores taps while the icon spins, so onRefreshClick cannot fire
        // again until the caller clears isRefreshing.
        Icon(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = "refresh",
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .rotate(rotation.value)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !isRefreshing,
                    onClick = onRefreshClick
                ),
            tint = colorResource(R.color.black)
        )
    }
}
