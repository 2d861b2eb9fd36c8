package app.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavController as NavigationController
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel

/**
 * Holds both dependencies so Content renders the screen without taking arguments.
 */
class SignInWithAppleContent(private val viewModel: SignInWithAppleViewModel, private val state: NavigationController) {
	@Composable fun Content() = SignInWithAppleScreen(viewModel, state)
}
