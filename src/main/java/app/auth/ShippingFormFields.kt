package app.auth

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel
import app.dropdown.InputState

/*
 * The form fields under the parameter names the shipping address screen passes: its `enabled`
 * flag is the field's required mark, `input` the phone state, and the dropdown's selected name,
 * `isLoading` mark, selection callback and `states` list are the state dropdown's state,
 * required mark, value callback and menu.
 */

@Composable
fun LabeledTextField(
    modifier: Modifier = Modifier,
    state: InputState,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) = LabeledTextField(
    modifier = modifier,
    state = state,
    required = enabled,
    onValueChange = onValueChange,
    keyboardOptions = keyboardOptions,
)

@Composable
fun StateDropdown(
    modifier: Modifier = Modifier,
    selectedStateName: InputState,
    isLoading: Boolean = false,
    onSelectionChanged: (String) -> Unit,
    states: List<String>,
) = StateDropdown(
    modifier = modifier,
    state = selectedStateName,
    selected = isLoading,
    onValueChange = onSelectionChanged,
    menuList = states,
)

@Composable
fun PhoneInputWithLabel(
    modifier: Modifier = Modifier,
    label: Int? = null,
    enabled: Boolean = false,
    input: PhoneInputViewModel.PhoneInputState,
    onValueChange: (String) -> Unit,
    onCountryChange: (Country) -> Unit,
) = PhoneInputWithLabel(
    modifier = modifier,
    label = label,
    required = enabled,
    phoneInputState = input,
    onValueChange = onValueChange,
    onCountryChanged = onCountryChange,
)
