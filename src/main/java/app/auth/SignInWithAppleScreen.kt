package app.auth

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel

/**
 * Builds the sign-in-with-Apple screen inside a Scaffold. The top bar slot gets the navigation
 * content and the content slot gets the view model content.
 */
@Composable
fun SignInWithAppleScreen(signInWithAppleViewModel: SignInWithAppleViewModel, navigationController: NavController) {
    Scaffold(
        topBar = { NavigationScaffoldContent(navigationController)() },
        content = { SignInWithAppleContent2(signInWithAppleViewModel)(it) },
    )
}
