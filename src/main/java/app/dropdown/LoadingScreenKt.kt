/*
 * Supplies default loading texts and passes modifier, title and subtitle to LoadingScreen by
 * position, in that order.
 */
package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun LoadingView(
  modifier: Modifier = Modifier,
  title: String = "Loading Settings",
  subtitle: String = "Hang tight while we get the page ready!"
) {
  LoadingScreen(modifier, title, subtitle)
}
