package app.dropdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/**
 * Loading overlay on a faded black surface. It shows loadingText, and stillLoadingText once the
 * wait runs long.
 */
@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
    // Default texts come from string resources resolved during composition, so they follow the
    // current configuration.
    loadingText: String = stringResource(R.string.loading),
    stillLoadingText: String = stringResource(R.string.is_still_loading),
) {
    // Remembered text state, created once from loadingText. Later loadingText values are ignored
    // here, because the stored state is reused on every recomposition.
    val text = remember { mutableStateOf(loadingText) }
    // Keyed on Unit, so the effect starts once per entry into composition, not once per
    // recomposition.
    LaunchedEffect(Unit) { delayedValueSetter(stillLoadingText, text) }
    Surface(modifier, color = colorResource(R.color.fade_black)) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
            Text(text.value, color = Color.White)
        }
    }
}
