/*
 * Builds the shipping address form as a Compose screen: field values come from the view model's
 * uiState, and each edit goes back through a small handler object bound to one view model call.
 * Each recomposition reads the current state, so an edit shows on screen only after the view model
 * publishes a new uiState. The stored country code decides the state input: the US code gets a
 * dropdown of UsState names, and any other code gets a free-text field. The default-address switch
 * follows a separate validState flow, not uiState.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.auth.LabeledTextField
import app.auth.PhoneInputWithLabel
import app.auth.StateDropdown
import app.countrypicker.Country
import app.dropdown.InputState
import app.dropdown.UsState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

/**
 * addressId only chooses the title and goes to the top bar actions; null and empty both mean a new
 * address, and null is passed on as an empty string.
 */
@Composable
fun ShippingAddressScreen(viewModel: ShippingAddressDetailsViewModel, navController: NavController, addressId: String?) {
    val toolbarTitle = if (!addressId.isNullOrEmpty()) stringResource(R.string.edit_shipping_address) else stringResource(R.string.new_shipping_address)

    // The content receives the Scaffold's padding so the form starts below the top bar instead of
    // under it.
    Scaffold(
            topBar = {
                TopAppBar(title = { LabelContent(toolbarTitle) },
                        navigationIcon = { NavigationHostContent(navController) },
                        actions = { ShippingTopBarContent(viewModel, addressId.orEmpty()) },
                        backgroundColor = MaterialTheme.colors.primary)
            },
            content = { paddingValues ->
                Box(
                        modifier = Modifier.padding(paddingValues),
                        contentAlignment = Alignment.TopStart
                ) {
                    // collectAsState subscribes during composition, so every uiState emission
                    // recomposes the form with the new field values.
                    val state = viewModel.uiState.collectAsState()
                    // Remembered so the scroll position survives the recompositions that each
                    // keystroke triggers.
                    val scrollState = rememberScrollState()

                    // The whole column scrolls, and spacedBy puts 16dp between every pair of
                    // children, the spacer further down included.
                    Column(
                            Modifier
                                    .fillMaxSize()
                                    .verticalScroll(scrollState)
                                    .padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                                text = stringResource(id = R.string.shipping_address_title),
                                color = colorResource(id = R.color.primary_54),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold
                        )

                        // Each field shows its InputState from uiState and reports edits through
                        // its own handler; Words capitalization and the Next IME action apply only
                        // to the name and company fields.
                        LabeledTextField(
                                state = state.value.firstName,
                                enabled = true,
                                onValueChange = ShippingFirstNameReference(viewModel),
                                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next)
                        )

                        LabeledTextField(
                                state = state.value.lastName,
                                enabled = true,
                                onValueChange = ShippingLastNameReference(viewModel),
                                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next)
                                )

                        // Unlike its neighbours, company passes no enabled argument, so it uses
                        // LabeledTextField's default.
                        LabeledTextField(
                                state = state.value.company,
                                onValueChange = ShippingCompanyReference(viewModel),
                                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next)
                                )

                        // Address and the text fields after it pass no KeyboardOptions, so they
                        // get LabeledTextField's defaults instead of word capitalization.
                        LabeledTextField(
                                state = state.value.address,
                                enabled = true,
                                onValueChange = ShippingAddressReference(viewModel)
                                )

                        LabeledTextField(
                                state = state.value.city,
                                enabled = true,
                                onValueChange = ShippingCityHandler(viewModel)
                                )

                        // US addresses pick the state from a list; other countries type it in
                        if (state.value.country.value == Country.US.code) {
                            val stateEnumList = UsState.values()
                            // The stored state value is matched against each UsState code; a value
                            // with no matching code gives null, and the dropdown then shows an
                            // empty value under the state placeholder.
                            val selectedState = stateEnumList.firstOrNull { it.code == state.value.state.value }
                            // The options are localized names, not codes, listed in UsState
                            // declaration order.
                            val stateList = stateEnumList.map { stringResource(id = it.stateName) }
                            val currentSelectionText = selectedState?.let { stringResource(id = it.stateName) }

                            // A fresh InputState holding the localized name of the current
                            // selection is built on each recomposition.
                            StateDropdown(
                                    selectedStateName = InputState(
                                            value = currentSelectionText.orEmpty(),
                                            isCheckMarkVisible = false,
                                            placeholder = R.string.shipping_state_name
                                    ),
                                    isLoading = true,
                                    onSelectionChanged = ShippingStateHandler(viewModel),
                                    states = stateList
                            )
                        } else {
                            // Outside the US the state is typed as free text and goes through
                            // ShippingStateInputHandler, not the dropdown's ShippingStateHandler.
                            LabeledTextField(
                                    state = state.value.state,
                                    enabled = true,
                                    onValueChange = ShippingStateInputHandler(viewModel)
                                    )
                        }

                        // The country options follow the same pattern as the US states: localized
                        // names in Country declaration order, with the selection found by code.
                        val countriesEnumList = Country.values()
                        val countryList = countriesEnumList.map { stringResource(id = it.countryName) }
                        val selectedCountry = countriesEnumList.firstOrNull { it.code == state.value.country.value }
                        val currentSelectionText = selectedCountry?.let { stringResource(id = it.countryName) }

                        // If the stored country code matches no Country entry, no country dropdown
                        // is drawn at all, and the state input above also falls back to free text.
                        currentSelectionText?.let {
                            StateDropdown(
                                    selectedStateName = InputState(
                                            value = currentSelectionText,
                                            isCheckMarkVisible = false,
                                            placeholder = R.string.shipping_country_name
                                    ),
                                    onSelectionChanged = ShippingCountryHandler(viewModel),
                                    states = countryList
                            )
                        }

                        LabeledTextField(
                                state = state.value.postalCode,
                                enabled = true,
                                onValueChange = ShippingPostalCodeHandler(viewModel)
                                )

                        // Phone and fax each take two callbacks, one for the number text and one
                        // for the dialing country, each bound to its own view model handler.
                        PhoneInputWithLabel(
                                enabled = true,
                                input = state.value.phoneInput,
                                onValueChange = ShippingPhoneNumberHandler(viewModel),
                                onCountryChange = ShippingPhoneCountryHandler(viewModel)
                                )

                        // Fax sets its own label but no enabled argument, while phone sets enabled
                        // and keeps the default label.
                        PhoneInputWithLabel(
                                label = R.string.shipping_fax_number,
                                input = state.value.faxInput,
                                onValueChange = ShippingFaxNumberHandler(viewModel),
                                onCountryChange = ShippingFaxCountryHandler(viewModel)
                                )

                        // With 16dp of spacing on each side, this 3dp spacer makes the gap 16 + 3
                        // + 16 = 35dp.
                        Spacer(modifier = Modifier.height(3.dp))

                        Text(
                                text = stringResource(id = R.string.shipping_general_info))

                        LabeledTextField(
                                state = state.value.nickname,
                                enabled = true,
                                onValueChange = ShippingNicknameHandler(viewModel)
                                )

                        LabeledTextField(
                                state = state.value.instructions,
                                enabled = true,
                                onValueChange = ShippingInstructionsReference(viewModel)
                                )

                        // The same State object goes to both the row click handler and the switch
                        // callback, so each receives the value the switch is showing.
                        val hasToggled = viewModel.validState.collectAsState()
                        // The whole row is clickable with no ripple and reports the Switch role to
                        // accessibility services, so a tap on the label reaches
                        // ShippingDefaultRowClickHandler.
                        Row(
                                modifier = Modifier
                                        .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                role = Role.Switch,
                                                onClick = ShippingDefaultRowClickHandler(viewModel, hasToggled)
                                        )
                                        .padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                        ) {
                            Text(stringResource(R.string.shipping_default))
                            // The weighted spacer takes the remaining width, which pushes the
                            // switch to the end of the row.
                            Spacer(modifier = Modifier.weight(1f))
                            // checked mirrors validState, so the switch flips only when the view
                            // model emits a new value.
                            Switch(
                                    checked = hasToggled.value,
                                    onCheckedChange = ShippingDefaultToggleCallback(viewModel, hasToggled),
                                    colors = SwitchDefaults.colors(
                                            checkedThumbColor = colorResource(id = R.color.brand_primary),
                                            checkedTrackColor = colorResource(id = R.color.brand_primary)
                                    )
                            )
                        }
                    }
                }
            }
    )
}
