/*
 * Keeps a view model and NavController and composes SignInWithAppleScreen with both whenever
 * Content runs.
 */
package app.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel

class SignInWithAppleContent(private val viewModel: SignInWithAppleViewModel, private val state: NavController) {
	@Composable fun Content() = SignInWithAppleScreen(viewModel, state)
}
