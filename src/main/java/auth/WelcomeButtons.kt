/*
 * Lays out the welcome screen's two full-width buttons. Each button only calls back to the caller,
 * which decides where to navigate.
 */
package auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R

/** The welcome screen's two choices: sign in to an existing account, or sign up for a new one. */
@Composable
fun WelcomeButtons(onSignIn: () -> Unit, onSignUp: () -> Unit) {
    // spacedBy with Alignment.Bottom stacks the buttons at the bottom of the screen, 12 dp apart,
    // inside 24 dp of padding.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Bottom)
    ) {
        Button(onClick = onSignIn, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.welcome_sign_in))
        }
        OutlinedButton(onClick = onSignUp, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.welcome_sign_up))
        }
    }
}
