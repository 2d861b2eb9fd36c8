package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel

/** The labelled phone input under the parameter names of the phone confirmation screen. */
@Composable
fun PhoneInputWithLabel(
    modifier: Modifier = Modifier,
    value: PhoneInputViewModel.PhoneInputState,
    onPhoneInput: (String) -> Unit,
    onCountrySelected: (Country) -> Unit,
) = PhoneInputWithLabel(
    modifier = modifier,
    phoneInputState = value,
    onValueChange = onPhoneInput,
    onCountryChanged = onCountrySelected,
)
