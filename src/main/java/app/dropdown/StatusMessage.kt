/*
 * Shows a 64 dp circular spinner with a status line to its right, centred in all the space the
 * parent gives.
 */
package app.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R
import app.util2.HaloTypography

/**
 * A centered progress indicator with the current status message beside it.
 */
@Composable
fun StatusMessage(statusMessageState: MutableState<String>) {

    // Filling the maximum size lets the Row's centre alignment place the spinner and text in the
    // middle of the parent rather than at the top-left.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = MaterialTheme.colorScheme.primary
            )
            // Reading statusMessageState.value during composition subscribes this Text to the
            // state. Any later write to it, from any coroutine, recomposes only this text with the
            // new message while the spinner keeps running. TextAlign.Center centres the lines
            // within the text's own width, which matters when a long message wraps.
            Text(
                text = statusMessageState.value,
                modifier = Modifier
                    .padding(16.dp, 10.dp),
                style = HaloTypography.mediumTextStyle(colorResource(R.color.white)),
                textAlign = TextAlign.Center
            )
        }
    }
}
