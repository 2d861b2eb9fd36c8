/*
 * Compose reads each colour from its resource when called, so every getter must run inside a
 * composition. The JvmName annotation gives Java callers the class ThemeColorGetters.
 */
@file:JvmName("ThemeColorGetters")

package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.pelrotix.halo.R

/** Theme colours for composables, each read from its colour resource. */
@Composable
fun getBrandPrimaryColor(): Color = colorResource(R.color.brand_primary)

@Composable
fun getRadiusMediumColor(): Color = colorResource(R.color.radius_medium)

@Composable
fun getPrimary100Color(): Color = colorResource(R.color.primary_100)

@Composable
fun getPrimary54Color(): Color = colorResource(R.color.primary_54)

@Composable
fun getSecondaryColor(): Color = colorResource(R.color.secondary)
