/*
 * Builds the membership-cancellation screen: a toolbar with back and close actions, an
 * end-membership button with a hint below it at the bottom, a confirmation dialog and a loading
 * overlay. Tapping the button only opens the dialog, and onEnd runs only from the dialog's
 * positive action. The caller owns state.isLoading. While it is true, the loading overlay is drawn
 * and the button is disabled.
 */
package app.membership

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import app.auth.ConfirmDialog
import app.dropdown.LoadingScreen
import app.dropdown.TopAppBarTitled as Toolbar
import app.subscription.ManageMembershipState
import app.util2.HaloTypography
import com.pelrotix.halo.R

@Composable
fun CancelMembershipScreen(
    state: ManageMembershipState,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onEnd: () -> Unit
) {
    // The actions lambda builds a ToolbarCloseAction and calls it straight away. It passes its own
    // receiver as the RowScope and the tint that the toolbar supplies.
    Scaffold(
        topBar = {
            Toolbar(
                title = stringResource(R.string.memberships_manage_membership),
                onBack = onBack,
                actions = { tint -> ToolbarCloseAction(onClose)(this, tint) }
            )
        },
        content = { padding ->

            var visible by remember {
                // Visibility is kept across recompositions with remember, not rememberSaveable. A
                // configuration change such as rotation therefore resets it to false and closes
                // the dialog.
                mutableStateOf(false)
            }

            if (visible) {
                // Dismissing only hides the dialog. The positive action goes straight to onEnd and
                // does not reset visible here.
                ConfirmDialog(
                    title = stringResource(R.string.membership_cancel_dialog_title),
                    message = stringResource(R.string.membership_cancel_dialog_message),
                    onDismiss = { visible = false },
                    onPositive = onEnd
                )
            }

            if (state.isLoading) LoadingScreen(modifier = Modifier
                .fillMaxSize()
                .zIndex(1f))

            Column(modifier = Modifier
                .fillMaxSize()
                .padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {

                // Pushes the button and hint to the bottom of the screen
                Spacer(modifier = Modifier.weight(1f))

                // The button's only effect is to open the dialog. It is disabled whenever
                // state.isLoading is true, which is also when the overlay above is drawn over this
                // column at zIndex 1.
                Button(
                    onClick = { visible = true },
                    enabled = !state.isLoading,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.brand_warning),
                        contentColor = colorResource(R.color.white),
                    ),
                    contentPadding = PaddingValues(14.dp, 14.dp, 14.dp, 14.dp),
                    content = { Text(stringResource(R.string.membership_end)) }
                )

                // The hint keeps the button's 16.dp side inset so the two line up, and sits 8.dp
                // below the button.
                Text(
                    stringResource(R.string.membership_end_hint),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    fontFamily = HaloTypography.regularFontFamily(),
                    color = colorResource(R.color.primary_54)
                )
            }
        }
    )
}
