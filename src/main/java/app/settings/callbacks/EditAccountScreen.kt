/*
 * Builds the account details form in Compose on top of EditAccountViewModel. The inputs and
 * canSubmit flows drive every field and the Save button, and each edit goes back to the view model
 * through its own Edit…Reference callback. A one-time effect starts the account load and then
 * collects the view model's events, turning messages into toasts and Dismiss into navigating up.
 * Saving runs saveAccount on the io dispatcher, and AccountField draws each plain text field
 * together with its error text.
 */
package app.settings.callbacks

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.dropdown.InputState
import coil.ImageLoader
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.EditAccountViewModel
import com.pelrotix.halo.domain.settings.LoadAccountCoroutine
import com.pelrotix.halo.domain.settings.saveAccount
import kotlinx.coroutines.launch

/**
 * The account details form: the profile photo (which opens the photo editor), first and last name,
 * email, phone number and call sign (with a button that makes up a new one), and Save, which sends
 * the profile through the view model once every field is valid. The user's profile is loaded when
 * the form first shows; a saved profile leaves the screen.
 */
@Composable
internal fun EditAccountContent(viewModel: EditAccountViewModel, navController: NavController, imageLoader: ImageLoader?) {
    // Captured here so the event collector can raise Toasts.
    val context = LocalContext.current
    // Each emission of inputs recomposes the fields with their new values, enablement and errors.
    val inputs by viewModel.inputs.collectAsState()
    val canSubmit by viewModel.canSubmit.collectAsState()
    // Kept as a State rather than unwrapped with by, so EditAccountContent2 receives the State and
    // reads the avatar itself.
    val avatarState = viewModel.avatarFlow.collectAsState()

    // The effect is keyed on viewModel, so this block starts once per view model, and leaving
    // composition cancels it. The load is launched in viewModelScope, so it outlives the effect,
    // and only the event collection is tied to it.
    LaunchedEffect(viewModel) {
        viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = LoadAccountCoroutine(viewModel, true, true))
        viewModel.events.collect { event ->
            when (event) {
                is EditAccountViewModel.UiEvent.ShowMessage -> Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
                EditAccountViewModel.UiEvent.Dismiss -> navController.navigateUp()
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { AccountComposables.AccountDetailsTitle() },
                navigationIcon = { NavigationIconContent(navController) },
                actions = { EditAccountTopBarLambda(viewModel, navController).invoke(this) },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The whole 96 dp box is the tap target, so the photo editor opens even when
            // imageLoader is null and the box is empty.
            Box(modifier = Modifier.size(96.dp).clickable(onClick = EditAccountNavigationLambda(viewModel, navController))) {
                if (imageLoader != null) EditAccountContent2(imageLoader, avatarState)
            }
            // Each field writes through its own reference to the view model, and typed text
            // appears only once the inputs flow emits it back.
            AccountField(inputs.firstName, R.string.edit_account_first_name, EditFirstNameReference(viewModel))
            AccountField(inputs.lastName, R.string.edit_account_last_name, EditLastNameReference(viewModel))
            AccountField(inputs.email, R.string.edit_account_email, EditEmailReference(viewModel))
            // The phone field is built here rather than with AccountField. Its value and validity
            // come from phoneInput, and it shows an error outline but no error text.
            OutlinedTextField(
                value = inputs.phoneInput.phoneNumber,
                onValueChange = EditPhoneNumberReference(viewModel),
                label = { EditAccountComposables.PhoneNumberLabel() },
                isError = !inputs.phoneInput.isValid,
                modifier = Modifier.fillMaxWidth(),
            )
            // The single-argument EditAccountContent overload fills the trailing icon slot of the
            // call sign field.
            AccountField(inputs.callSign, R.string.edit_account_call_sign, EditCallSignReference(viewModel)) {
                EditAccountContent(viewModel)
            }
            // The click launches saveAccount in viewModelScope on the io dispatcher, so the save
            // is tied to the view model and not to this composition.
            Button(
                onClick = { viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { viewModel.saveAccount(this) } },
                enabled = canSubmit,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.edit_account_save))
            }
        }
    }
}

/** One text field of the form, with its label and, when the input is refused, the reason under it. */
@Composable
private fun AccountField(
    state: InputState,
    label: Int,
    onValueChange: (String) -> Unit,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The column keeps the error text directly under its own field.
    Column(modifier = Modifier.fillMaxWidth()) {
        // isError follows any error, but text is shown only for a ResourceInputError. Other error
        // kinds only outline the field.
        OutlinedTextField(
            value = state.value,
            onValueChange = onValueChange,
            label = { Text(stringResource(label)) },
            enabled = state.isEnabled,
            isError = state.error != null,
            trailingIcon = trailingIcon,
            modifier = Modifier.fillMaxWidth(),
        )
        (state.error as? InputState.InputError.ResourceInputError)?.let { Text(it.resolve()) }
    }
}
