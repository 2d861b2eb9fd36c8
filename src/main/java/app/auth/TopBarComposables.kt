package app.auth

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelrotix.halo.R

/** The top bar of the sign-in-with-Apple screen: its title and the back arrow. */
internal object TopBarComposables {
    val titleContent: @Composable () -> Unit = { Text(stringResource(R.string.sign_in_with_apple)) }
    val navigationIconContent: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, null) }
}
