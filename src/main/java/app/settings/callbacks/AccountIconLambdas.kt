/*
 * Shares two icon contents for the account screens' icon slots, kept as values so that every
 * screen passes the same lambda.
 */
package app.settings.callbacks

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable

/** The icon contents of the account screens' icon buttons. */
internal val chevronLambda: @Composable () -> Unit = { Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null) }

/**
 * Draws AccountComposables.WhiteTintedIcon with no arguments.
 */
internal val whiteIconLambda: @Composable () -> Unit = { AccountComposables.WhiteTintedIcon() }
