package app.auth

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrotix.halo.R

/** "Sign in with Apple" label. */
val SignInWithAppleLabel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.sign_in_with_apple))
}

/** Back arrow icon. */
val BackArrowIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
}
