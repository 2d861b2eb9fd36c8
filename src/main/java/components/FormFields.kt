package components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import app.auth.LabeledTextField
import app.auth.PhoneInputWithLabel
import app.auth.StateDropdown
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel
import app.dropdown.InputState

/*
 * The form fields of the payment profile screen, drawn by the app's labelled form components:
 * a required field's label carries the required mark.
 */

/** A labelled text field; [onFocusChanged] hears whether the field holds the focus. */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    state: InputState,
    isRequired: Boolean = false,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusChanged: ((Boolean) -> Unit)? = null,
) = LabeledTextField(
    modifier = if (onFocusChanged != null) modifier.onFocusChanged { onFocusChanged(it.hasFocus) } else modifier,
    state = state,
    required = isRequired,
    onValueChange = onValueChange,
    keyboardOptions = keyboardOptions,
)

/** A labelled field whose value is picked from [options]. */
@Composable
fun DropdownField(
    modifier: Modifier = Modifier,
    state: InputState,
    isRequired: Boolean = false,
    onSelect: (String) -> Unit,
    options: List<String>,
) = StateDropdown(
    modifier = modifier,
    state = state,
    selected = isRequired,
    onValueChange = onSelect,
    menuList = options,
)

/** A labelled phone number field with its country picker. */
@Composable
fun PhoneField(
    modifier: Modifier = Modifier,
    isRequired: Boolean = false,
    state: PhoneInputViewModel.PhoneInputState,
    onNumberChange: (String) -> Unit,
    onCountryChange: (Country) -> Unit,
) = PhoneInputWithLabel(
    modifier = modifier,
    required = isRequired,
    phoneInputState = state,
    onValueChange = onNumberChange,
    onCountryChanged = onCountryChange,
)
