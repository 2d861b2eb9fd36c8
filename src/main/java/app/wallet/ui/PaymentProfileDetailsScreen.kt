/*
 * Renders the form for creating or editing a payment profile. Each field's value comes from the
 * view model's state flows, and each edit goes back through a matching view model callback. Option
 * lists for months, expiration years, US states and countries are rebuilt from resources on every
 * composition, before the layout. The chosen payment type decides whether bank account fields or
 * card fields appear, and the selected country decides whether the state is a dropdown or free
 * text. Three flows are collected separately: uiState for most fields, phoneState for the phone
 * field and isDefault for the default switch.
 */
package app.wallet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel
import com.pelrotix.halo.domain.settings.wallet.addressName
import com.pelrotix.halo.domain.settings.wallet.cardNumber
import com.pelrotix.halo.domain.settings.wallet.email
import com.pelrotix.halo.domain.settings.wallet.expirationMonth
import com.pelrotix.halo.domain.settings.wallet.expirationYear
import com.pelrotix.halo.domain.settings.wallet.isDropdown
import com.pelrotix.halo.domain.settings.wallet.paymentType
import components.DropdownField
import components.InputField
import components.PhoneField
import app.countrypicker.Country
import app.dropdown.InputState
import app.dropdown.UsState
import java.util.Calendar

@Composable
fun PaymentProfileDetailsScreen(
    viewModel: PaymentProfileDetailsViewModel,
    navController: NavController,
    profileId: String?,
) {
    // Options for the account type dropdown, read from a string array resource; only shown in the
    // bank branch.
    val accountTypes = stringArrayResource(id = R.array.account_types)

    // A null or empty profileId means a profile is being created; any other value means an
    // existing one is being edited.
    val title = if (profileId.isNullOrEmpty()) {
        stringResource(id = R.string.new_payment_profile)
    } else {
        stringResource(id = R.string.edit_payment_profile)
    }

    // Builds the month labels "1" through "12" as plain numbers with no leading zero, in calendar
    // order.
    val months = mutableListOf<String>().apply {
        for (month in 1..12) {
            add(if (month < 10) "$month" else month.toString())
        }
    }
    // Expiration years: the current year and the fifteen after it
    val years = mutableListOf<String>()
    // The year is read once per composition, so the list moves forward on its own only when the
    // screen recomposes after the year changes.
    val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
    // The first two digits become a prefix, and only the last two digits are counted up. For a
    // year string "2045" the prefix is "20", and the loop runs 45..60, giving "2045" through
    // "2060".
    val currentYearTrunc = currentYear.take(2)
    for (year in currentYear.takeLast(2).toInt()..currentYear.takeLast(2).toInt() + 15) {
        years.add(currentYearTrunc + year.toString())
    }

    // State names are localized via each enum entry's string resource, in the order of
    // UsState.values(), so list positions line up with the enum order.
    val states = mutableListOf<String>().apply {
        for (state in UsState.values()) {
            add(stringResource(id = state.stateName))
        }
    }
    // The enum array is kept so the selected country code can be mapped back to an entry further
    // down without calling values() again.
    val countryValues = Country.values()
    // Localized country names in enum order, used as the options of the country dropdown.
    val countries = mutableListOf<String>().apply {
        for (country in countryValues) {
            add(stringResource(id = country.countryName))
        }
    }

    // The navigation icon and actions are produced by factory functions whose returned composable
    // lambdas are invoked in place; the actions lambda gets the actions RowScope as its receiver.
    // A null profileId is passed to the actions as an empty string.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = { NavigateUpContent(navController)() },
                actions = { PaymentProfileTopBarContent(viewModel, profileId.orEmpty())(this) },
                backgroundColor = MaterialTheme.colors.surface,
            )
        },
        content = { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // Scrolling is applied before the inner padding, so the 16dp padding scrolls with
                // the content. Children are spaced 16dp apart, which is why the explicit spacers
                // further down are small.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        text = stringResource(id = R.string.payment_profile_title),
                        color = colorResource(id = R.color.primary_54),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Collected inside the column, so every uiState emission recomposes the whole
                    // form with the latest field states.
                    val uiState by viewModel.uiState.collectAsState()
                    val paymentTypes = viewModel.paymentTypes
                    // Selecting a payment type updates uiState.paymentType, which in turn switches
                    // the branch below on the next recomposition.
                    DropdownField(
                        state = uiState.paymentType,
                        onSelect = { viewModel.onPaymentTypeSelected(it) },
                        options = paymentTypes.toList(),
                    )
                    // The second entry of paymentTypes selects the bank account fields; every
                    // other value falls through to the card fields. This requires paymentTypes to
                    // hold at least two entries.
                    if (uiState.paymentType.value == paymentTypes[1]) {
                        DropdownField(
                            state = uiState.accountType,
                            onSelect = { viewModel.onAccountTypeSelected(it) },
                            options = accountTypes.toList(),
                        )
                        // Bank name uses word capitalization, while the routing and account
                        // numbers below use a numeric keyboard; all three are marked required.
                        InputField(
                            state = uiState.bankName,
                            isRequired = true,
                            onValueChange = { viewModel.onBankNameChanged(it) },
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Words,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Next,
                            ),
                        )
                        InputField(
                            state = uiState.routingNumber,
                            isRequired = true,
                            onValueChange = { viewModel.onRoutingNumberChanged(it) },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next,
                            ),
                        )
                        InputField(
                            state = uiState.accountNumber,
                            isRequired = true,
                            onValueChange = { viewModel.onAccountNumberChanged(it) },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next,
                            ),
                        )
                    } else {
                        // Only the card number reports focus changes to the view model. The other
                        // fields report value changes alone.
                        InputField(
                            state = uiState.cardNumber,
                            isRequired = true,
                            onValueChange = { viewModel.onCardNumberChanged(it) },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next,
                            ),
                            onFocusChanged = { viewModel.onCardNumberFocusChanged(it) },
                        )
                        // Month and year sit on one row: the month dropdown takes 47.5% of the row
                        // width, followed by an 8dp gap and the year dropdown.
                        Row(modifier = Modifier.fillMaxWidth()) {
                            DropdownField(
                                modifier = Modifier.fillMaxWidth(0.475f),
                                state = uiState.expirationMonth,
                                onSelect = { viewModel.onExpirationMonthSelected(it) },
                                options = months,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            DropdownField(
                                state = uiState.expirationYear,
                                onSelect = { viewModel.onExpirationYearSelected(it) },
                                options = years,
                            )
                        }
                        // The CVV is the last field of the card branch and uses a numeric keyboard
                        // like the card number.
                        InputField(
                            state = uiState.cvv,
                            isRequired = true,
                            onValueChange = { viewModel.onCvvChanged(it) },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next,
                            ),
                        )
                    }
                    // Adds 2.5dp on top of the column's 16dp spacing to separate the billing
                    // section heading from the payment fields.
                    Spacer(modifier = Modifier.height(2.5.dp))
                    Text(
                        text = stringResource(id = R.string.payment_profile_billing),
                        color = colorResource(id = R.color.primary_54),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // When the address name state is flagged as a dropdown, the saved names are
                    // offered as options. If savedAddressNames is null in that case, no address
                    // name control is shown at all.
                    if (uiState.addressName.isDropdown) {
                        viewModel.savedAddressNames?.let {
                            DropdownField(
                                state = uiState.addressName,
                                onSelect = { name -> viewModel.onAddressNameSelected(name) },
                                options = it,
                            )
                        }
                    } else {
                        // Otherwise the address name is typed in freely and, unlike most fields
                        // here, is not marked required.
                        InputField(
                            state = uiState.addressName,
                            onValueChange = { viewModel.onAddressNameChanged(it) },
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Words,
                                imeAction = ImeAction.Next,
                            ),
                        )
                    }
                    // First and last name are required and use word capitalization. The company
                    // field that follows is optional.
                    InputField(
                        state = uiState.firstName,
                        isRequired = true,
                        onValueChange = { viewModel.onFirstNameChanged(it) },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            imeAction = ImeAction.Next,
                        ),
                    )
                    InputField(
                        state = uiState.lastName,
                        isRequired = true,
                        onValueChange = { viewModel.onLastNameChanged(it) },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            imeAction = ImeAction.Next,
                        ),
                    )
                    InputField(
                        state = uiState.company,
                        onValueChange = { viewModel.onCompanyChanged(it) },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            imeAction = ImeAction.Next,
                        ),
                    )
                    InputField(
                        state = uiState.address,
                        isRequired = true,
                        onValueChange = { viewModel.onAddressChanged(it) },
                    )
                    InputField(
                        state = uiState.city,
                        isRequired = true,
                        onValueChange = { viewModel.onCityChanged(it) },
                    )
                    // For the US the state is picked from a dropdown; for any other country it is
                    // typed as free text into the same uiState.state field.
                    if (uiState.country.value == Country.US.code) {
                        // uiState.state holds a state code, so it is mapped back to the enum entry
                        // to show its localized name. An unknown or empty code shows an empty
                        // selection.
                        val selectedState = UsState.values().firstOrNull { it.code == uiState.state.value }
                        val stateName = selectedState?.let { stringResource(id = it.stateName) }
                        // The dropdown state is built fresh from the resolved name on each
                        // composition rather than taken from uiState.state, since the stored value
                        // is a code and not a display name.
                        DropdownField(
                            state = InputState(stateName ?: "", false, false, null, R.string.shipping_state_name),
                            isRequired = true,
                            onSelect = { viewModel.onStateSelected(it) },
                            options = states,
                        )
                    } else {
                        InputField(
                            state = uiState.state,
                            isRequired = true,
                            onValueChange = { viewModel.onStateChanged(it) },
                        )
                    }
                    // The country dropdown is drawn only when uiState.country matches a known
                    // Country code; with no match, the country control is left out entirely.
                    val selectedCountry = countryValues.firstOrNull { it.code == uiState.country.value }
                    val countryName = selectedCountry?.let { stringResource(id = it.countryName) }
                    countryName?.let {
                        DropdownField(
                            state = InputState(it, false, false, null, R.string.shipping_country_name),
                            onSelect = { country -> viewModel.onCountrySelected(country) },
                            options = countries,
                        )
                    }
                    InputField(
                        state = uiState.postalCode,
                        isRequired = true,
                        onValueChange = { viewModel.onPostalCodeChanged(it) },
                    )
                    // Phone data lives in its own phoneState flow, collected inline here, with
                    // separate callbacks for the number and the country.
                    PhoneField(
                        isRequired = true,
                        state = viewModel.phoneState.collectAsState().value,
                        onNumberChange = { viewModel.onPhoneNumberChanged(it) },
                        onCountryChange = { viewModel.onPhoneCountryChanged(it) },
                    )
                    // A 3dp spacer plus the column spacing sets off the general info heading from
                    // the phone field.
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(text = stringResource(id = R.string.shipping_general_info))
                    InputField(
                        state = uiState.email,
                        isRequired = true,
                        onValueChange = { viewModel.onEmailChanged(it) },
                    )
                    // The default flag is a separate flow from uiState, so toggling it does not
                    // depend on the form state.
                    val isDefault by viewModel.isDefault.collectAsState()
                    // The whole row is clickable with no ripple indication and the Switch role, so
                    // tapping the label also toggles the flag. Both the row and the Switch send
                    // the new value through onDefaultChanged.
                    Row(
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                role = Role.Switch,
                                onClick = { viewModel.onDefaultChanged(!isDefault) },
                            )
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = stringResource(id = R.string.payment_profile_default))
                        // The weighted spacer pushes the switch to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        Switch(
                            checked = isDefault,
                            onCheckedChange = { viewModel.onDefaultChanged(it) },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = colorResource(id = R.color.brand_primary),
                                checkedTrackColor = colorResource(id = R.color.brand_primary),
                            ),
                        )
                    }
                }
            }
        },
    )
}
