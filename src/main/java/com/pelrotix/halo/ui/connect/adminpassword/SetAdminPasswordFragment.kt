/*
 * Shows a screen where the user sets an admin password for the connected device, keeping the form
 * state in an activity-scoped ConnectHomeViewModel. When the view is created, the form state in
 * sensorFlow is reset and an AdminPasswordResultListener starts observing isSetupComplete. The
 * Compose content then collects sensorFlowAlias and redraws on each change. Each keystroke in
 * either field is validated here and written back into sensorFlow as a new EditAdminPasswordState.
 * Saving is enabled only when both validity flags are set, and it opens a confirmation dialog
 * whose confirm button hands the typed password to SetPasswordConfirmListener.
 */
package com.pelrotix.halo.ui.connect.adminpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.connect.home.EditAdminPasswordState
import app.dropdown.InputState.InputError
import app.dropdown.InputState
import theme.AppTheme
import adminpassword.AdminPasswordResultListener
import adminpassword.ComposeBaseFragment
import adminpassword.DismissDialogClickListener
import adminpassword.SetAdminPassword
import adminpassword.SetPasswordConfirmListener
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.flow.update

/**
 * Builds its whole view as a ComposeView in onCreateView rather than inflating a layout, so the
 * inflater and container are not used.
 */
class SetAdminPasswordFragment: ComposeBaseFragment() {

    /**
     * Resolved lazily on first use, which happens inside the top bar click handlers once the view
     * is on screen.
     */
    val navController by lazy { findNavController() }
    /**
     * Scoped to the host activity, so this view model and its form state are shared with other
     * fragments of that activity and outlive this fragment's view; that is why onCreateView resets
     * the form state.
     */
    private val viewModelDelegate by activityViewModels<ConnectHomeViewModel>()
    /**
     * Plain getter over the delegate, so every read returns the same activity-scoped instance.
     */
    val viewModel get() = viewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Start from an empty password form each time the view is created
        viewModel.sensorFlow.update { EditAdminPasswordState() }
        // Observing with viewLifecycleOwner removes the listener when this view is destroyed, so
        // recreating the view adds a fresh observer instead of stacking them.
        viewModel.isSetupComplete.observe(viewLifecycleOwner, AdminPasswordResultListener(this))
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, so
            // state collection stops together with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Recomposes the screen on every new value; lambdas below that read state see
                    // the value from the latest composition.
                    val state by viewModel.sensorFlowAlias.collectAsState()
                    Scaffold(
                        topBar = {
                            val veniceWhite = colorResource(id = R.color.white)
                            TopAppBar(
                                title = {
                                    Text(
                                        text = stringResource(id = R.string.admin_password),
                                        color = veniceWhite
                                    )
                                },
                                navigationIcon = {
                                    IconButton(onClick = {
                                        navController.navigateUp()
                                    }) {
                                        // The back arrow pops one destination; its null content
                                        // description marks the icon as decorative.
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_arrow_left),
                                            contentDescription = null,
                                            tint = veniceWhite
                                        )
                                    }
                                },
                                actions = {
                                    IconButton(onClick = {
                                        navController.navigate(
                                            R.id.action_setAdminPasswordFragment_to_homeFragment, null, null
                                        )
                                    }) {
                                        // The close button jumps straight to the home destination
                                        // through the navigation action, with no arguments or nav
                                        // options, instead of popping a single screen like the
                                        // back arrow.
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_close_x),
                                            contentDescription = null,
                                            tint = veniceWhite
                                        )
                                    }
                                },
                                backgroundColor = colorResource(id = R.color.primary)
                            )
                        }
                    ) {
                        // Scaffold's inner padding keeps the form below the top bar. deviceName
                        // falls back to an empty string when there is no connected device or it
                        // has no name. The save button needs both isConfirmedPassword and
                        // isValidPassword, and the loading indicator is always off.
                        SetAdminPassword(
                            modifier = Modifier
                                .padding(it),
                            deviceName = viewModel.connect?.name.orEmpty(),
                            passwordInputState = state.password,
                            repeatPasswordInputState = state.repeatPassword,
                            onPasswordChange = { password ->
                                when {
                                    // Four or more characters count as valid. For example, typing
                                    // "abcd" while the repeat field holds "abcd" sets both flags
                                    // to true, while "abce" leaves isConfirmedPassword false.
                                    password.length >= 4 -> {
                                        // copy keeps the repeat field as it is and recomputes the
                                        // match against it, so editing the password after the
                                        // repeat field can confirm or unconfirm it.
                                        viewModel.sensorFlow.update { editPasswordState ->
                                            editPasswordState.copy(
                                                password = InputState(
                                                    value = password,
                                                    isEnabled = true,
                                                    isCheckMarkVisible = true
                                                ),
                                                isValidPassword = true,
                                                isConfirmedPassword = editPasswordState.repeatPassword.value == password
                                            )
                                        }
                                    }
                                    else -> {
                                        // Shorter input, including an empty field, shows the
                                        // length error and clears isValidPassword.
                                        // isConfirmedPassword keeps its previous value here, but
                                        // save still stays disabled because it needs both flags.
                                        viewModel.sensorFlow.update { editPasswordState ->
                                            editPasswordState.copy(
                                                password = InputState(
                                                    value = password,
                                                    isEnabled = true,
                                                    isCheckMarkVisible = false,
                                                    error = InputError.ResourceInputError(
                                                        R.string.admin_password_error
                                                    )
                                                ),
                                                isValidPassword = false
                                            )
                                        }
                                    }
                                }
                            },
                            onRepeatPasswordChange = { repeatPassword ->
                                when {
                                    // Reads the flow's current value rather than the composed
                                    // state, so the comparison uses the most recently stored
                                    // password. The non-empty check keeps two blank fields from
                                    // counting as a match.
                                    repeatPassword == viewModel.sensorFlowAlias.value.password.value
                                            && viewModel.sensorFlowAlias.value.password.value.isNotEmpty() -> {
                                        // For example, password "abcd" with repeat "abcd" shows a
                                        // check mark on the repeat field and sets
                                        // isConfirmedPassword.
                                        viewModel.sensorFlow.update { editPasswordState ->
                                            editPasswordState.copy(
                                                repeatPassword = InputState(
                                                    value = repeatPassword,
                                                    isEnabled = true,
                                                    isCheckMarkVisible = true
                                                ),
                                                isConfirmedPassword = true
                                            )
                                        }
                                    }
                                    else -> {
                                        // Any mismatch, such as repeat "abc" against "abcd", or an
                                        // empty stored password, shows the repeat error and clears
                                        // isConfirmedPassword.
                                        viewModel.sensorFlow.update { editPasswordState ->
                                            editPasswordState.copy(
                                                repeatPassword = InputState(
                                                    value = repeatPassword,
                                                    isEnabled = true,
                                                    isCheckMarkVisible = false,
                                                    error = InputError.ResourceInputError(
                                                        R.string.repeat_password_invalid
                                                    )
                                                ),
                                                isConfirmedPassword = false
                                            )
                                        }
                                    }
                                }
                            },
                            onFocusChanged = { },
                            savePasswordAction = {
                                val password = state.password.value
                                this@SetAdminPasswordFragment.showConfirmDialog(
                                    title = getString(R.string.are_you_sure),
                                    message = getString(R.string.set_admin_password_msg),
                                    positiveButtonText = getString(R.string.confirm),
                                    onPositiveClick = SetPasswordConfirmListener(this@SetAdminPasswordFragment, password),
                                    negativeText = getString(R.string.dialog_cancel),
                                    onNegativeClick = DismissDialogClickListener,
                                    isCancelable = true
                                )
                            },
                            isSaveEnabled = state.isConfirmedPassword && state.isValidPassword,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Only delegates to the base class; all view setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
