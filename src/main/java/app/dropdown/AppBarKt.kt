/*
 * Builds the app's top bar on top of the Material TopAppBar, using app color resources as
 * defaults, a tinted navigation icon button and an optional actions slot. TopAppBarTitled turns a
 * plain string into a Text title and hands every argument to TopAppBar, with onBack becoming the
 * navigation click. TopAppBar then passes the title, colors and elevation to the Material bar.
 */
package app.dropdown

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar as MaterialTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.pelrotix.halo.R

/**
 * contentColor is used only to tint the navigation icon and is passed to the actions lambda; the
 * Material bar's own contentColor keeps its default. When actions is null, the actions slot is
 * still there but draws nothing. Otherwise the lambda runs in the bar's RowScope and receives
 * contentColor, so action icons can match the navigation icon.
 */
@Composable
internal fun TopAppBar(
  title: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  backgroundColor: Color = colorResource(id = R.color.primary),
  contentColor: Color = colorResource(id = R.color.white),
  @DrawableRes navigationIconRes: Int = R.drawable.ic_arrow_left,
  onNavigationClick: () -> Unit = {},
  actions: (@Composable RowScope.(Color) -> Unit)? = null,
  elevation: Dp = AppBarDefaults.TopAppBarElevation
): Unit = MaterialTopAppBar(
  title = title,
  modifier = modifier,
  navigationIcon = {
    IconButton(onClick = onNavigationClick) {
      // Because contentDescription is null, accessibility services get no label for this button.
      Icon(
        painter = painterResource(id = navigationIconRes),
        contentDescription = null,
        tint = contentColor
      )
    }
  },
  actions = { actions?.invoke(this, contentColor) },
  backgroundColor = backgroundColor,
  elevation = elevation,
)

/**
 * Shows the title string on at most maxLines lines, which is one by default.
 */
@Composable
internal fun TopAppBarTitled(
  title: String,
  modifier: Modifier = Modifier,
  maxLines: Int = 1,
  backgroundColor: Color = colorResource(id = R.color.primary),
  contentColor: Color = colorResource(id = R.color.white),
  @DrawableRes navigationIconRes: Int = R.drawable.ic_arrow_left,
  onBack: () -> Unit = {},
  actions: (@Composable RowScope.(Color) -> Unit)? = null,
  elevation: Dp = AppBarDefaults.TopAppBarElevation
) {
  // Every argument is passed explicitly, so the defaults declared in TopAppBarTitled apply, not
  // the ones in TopAppBar.
  TopAppBar(
    title = {
      Text(
        text = title,
        maxLines = maxLines
      )
    },
    modifier = modifier,
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    navigationIconRes = navigationIconRes,
    onNavigationClick = onBack,
    actions = actions,
    elevation = elevation
  )
}
