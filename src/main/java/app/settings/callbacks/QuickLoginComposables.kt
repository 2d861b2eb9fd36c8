/*
 * Compose UI for the quick login settings screen: a scaffold with back and info actions, a switch
 * bound to the view model's UI state, a description and a learn-more link. Turning the switch on
 * does not change the setting directly. Instead it raises a local flag that shows the confirmation
 * dialog from showConfirmationDialog, and that dialog's callbacks then update the view model.
 * Turning the switch off calls the view model at once. Navigation uses the passed NavController
 * and fixed action ids.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.QuickLoginViewModel

/**
 * Stateless two-button dialog in which the caller owns visibility. The caller must hide it in both
 * callbacks, since outside taps and the cancel button share onDismissRequest.
 */
@Composable
fun showConfirmationDialog(
        onDismissRequest: () -> Unit,
        onConfirmation: () -> Unit,
        dialogTitle: String,
        dialogText: String,
) {
    AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(
                        onClick = onConfirmation
                ) {
                    // The confirm label comes from a fixed resource, not from the parameters, so
                    // every caller gets the same button text.
                    Text(stringResource(R.string.confirmation_dialog_disable_button))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismissRequest) {
                    Text(stringResource(R.string.confirmation_dialog_cancel_button))
                }
            },
            title = { Text(text = dialogTitle) },
            text = { Text(text = dialogText) }
    )
}

/**
 * Keeps the dialog flag in remember, so it survives recomposition but is lost once this composable
 * leaves the composition.
 */
@Composable
fun renderQuickLoginScreen(navController: NavController, viewModel: QuickLoginViewModel) {
    // Collects the view model's UI state flow into Compose state, recomposing the screen on each
    // emission.
    val uiState = viewModel.uiState.collectAsState()
    var showDialog by remember { mutableStateOf(false) }

    // The dialog exists only while the flag is true, and the flag is set to true solely by the
    // switch's on branch.
    if (showDialog) {
        // Both exits close the dialog and set quick login to false. Only confirmation also emits a
        // logout event (sign in again to store credentials). trySend does not suspend, and its result is ignored here.
        showConfirmationDialog(
                onDismissRequest = {
                    showDialog = false
                    viewModel.setQuickLoginEnabled(false)
                },
                onConfirmation = {
                    showDialog = false
                    viewModel.setQuickLoginEnabled(false)
                    viewModel.authRepository.logoutEventHandler.channel.trySend(Unit)
                },
                dialogTitle = stringResource(R.string.quick_login_enable_dialog_title),
                dialogText = stringResource(R.string.quick_login_enable_dialog_description),
        )
    }

    // The Scaffold passes its inner padding as it, and the Box applies that padding so the content
    // does not sit under the top bar.
    Scaffold(
            topBar = {
                TopAppBar(
                        title = { Text(text = stringResource(R.string.quick_login_switch_title)) },
                        navigationIcon = {
                            IconButton(onClick = { navController.popBackStack() }) {
                                Icon(Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        actions = {
                            IconButton(onClick = {
                                navController.navigate(R.id.action_quickLoginFragment_to_aboutQuickLoginFragment)
                            }) {
                                // The info action and the learn-more button below navigate with
                                // the same action id, so both open the same about screen.
                                Icon(Icons.Filled.Info, contentDescription = null)
                            }
                        },
                        backgroundColor = MaterialTheme.colors.background,
                )
            },
            content = {
                Box(modifier = Modifier.padding(it)) {
                    // spacedBy(16.dp) puts 16dp between the title row, the description and the
                    // button, on top of each child's own padding.
                    Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Row(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
                            Text(
                                    text = stringResource(R.string.quick_login_switch_title),
                                    color = colorResource(R.color.primaryB_87),
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.Bold
                            )
                            // The weighted spacer takes all leftover width, pushing the switch to
                            // the row's end whatever the title length.
                            Spacer(modifier = Modifier.weight(1f))
                            // The switch is controlled: checked comes only from uiState, so a tap
                            // alone never moves it. Its position changes only when the view model
                            // emits a new state.
                            Switch(
                                    checked = uiState.value.isButtonEnabled,
                                    onCheckedChange = { isEnabled ->
                                        if (isEnabled) {
                                            // Switching on is deferred to the dialog; the setting
                                            // is not touched here.
                                            showDialog = true
                                        } else {
                                            // Switching off takes effect immediately, with no
                                            // confirmation.
                                            viewModel.setQuickLoginEnabled(false)
                                        }
                                    },
                                    colors = SwitchDefaults.colors(
                                            checkedThumbColor = colorResource(R.color.brand_positive),
                                            checkedTrackColor = colorResource(R.color.brand_positive),
                                    ),
                            )
                        }
                        Text(
                                text = stringResource(R.string.quick_login_description),
                                modifier = Modifier.padding(horizontal = 16.dp),
                                color = colorResource(R.color.primary_54),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                        )
                        TextButton(
                                onClick = {
                                    navController.navigate(R.id.action_quickLoginFragment_to_aboutQuickLoginFragment)
                                },
                                modifier = Modifier.padding(horizontal = 8.dp)
                        ) {
                            Text(text = stringResource(R.string.quick_login_learn_more))
                        }
                    }
                }
            }
    )
}
