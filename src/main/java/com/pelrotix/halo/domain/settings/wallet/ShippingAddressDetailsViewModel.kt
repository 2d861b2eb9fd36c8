/*
 * Backs a form for editing a saved shipping address: each text field lives in one `InputsState`
 * held by `formState`, and the `set*` methods rewrite a single field and its error on every
 * keystroke. Phone and fax are owned by two `PhoneInputViewModel`s; collectors started in `init`
 * copy their state into `formState`, so every phone or fax change reaches the form by that path.
 * `loadAddress` fills the form from the repository while `busyState` is true, and the setters read
 * that flag so a load is not counted as a user edit. `canSubmit` derives from `uiState` and
 * `busy`, and one-off results leave through `events`.
 */
package com.pelrotix.halo.domain.settings.wallet

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.R
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel
import app.di4.SettingsProvider
import app.dropdown.InputState
import app.dropdown.UsState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.subscriptions.TreasuryRepository
import app.util2.LoadState

class ShippingAddressDetailsViewModel(
    val repository: TreasuryRepository,
    val dispatchers: SettingsProvider,
    val phoneInputs: PhoneInputViewModel,
    val faxInputs: PhoneInputViewModel,
    val context: Context,
) : ViewModel() {
    /**
     * A single immutable snapshot of every field, so each change is a `copy` swapped in atomically
     * by `formState.update`.
     */
    data class InputsState(
        val firstName: InputState,
        val lastName: InputState,
        val company: InputState,
        val address: InputState,
        val city: InputState,
        val state: InputState,
        val country: InputState,
        val postalCode: InputState,
        val phoneInput: PhoneInputViewModel.PhoneInputState,
        val faxInput: PhoneInputViewModel.PhoneInputState,
        val nickname: InputState,
        val instructions: InputState,
    )

    sealed interface Event {
        object Finished : Event
        class Message(val message: String) : Event
    }

    /**
     * Country starts on the US code, and `loadAddress` keeps it when the loaded details have no
     * country. Phone and fax start from the sub-models' current state; the `init` collectors keep
     * them in sync after that.
     */
    val formState: MutableStateFlow<InputsState> = MutableStateFlow(
        InputsState(
            firstName = InputState(isEnabled = true, placeholder = R.string.first_name),
            lastName = InputState(isEnabled = true, placeholder = R.string.last_name),
            company = InputState(isEnabled = true, placeholder = R.string.shipping_company),
            address = InputState(isEnabled = true, placeholder = R.string.shipping_street),
            city = InputState(isEnabled = true, placeholder = R.string.shipping_city_name),
            state = InputState(isEnabled = true, placeholder = R.string.shipping_state_name),
            country = InputState(isEnabled = true, placeholder = R.string.shipping_country_name, value = Country.US.code),
            postalCode = InputState(isEnabled = true, placeholder = R.string.shipping_postal_code),
            phoneInput = phoneInputs.state.value,
            faxInput = faxInputs.state.value,
            nickname = InputState(isEnabled = true, placeholder = R.string.shipping_nickname),
            instructions = InputState(isEnabled = true, placeholder = R.string.shipping_instructions),
        )
    )

    val uiState: StateFlow<InputsState> = formState.asStateFlow()

    /**
     * Written only by `setValid` and not read by `canSubmit`.
     */
    val validState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Flips to true the first time `setValid` runs while idle and never goes back to false.
     */
    var hasToggled: Boolean = false
    /**
     * True once any setter runs while no load is in progress. Nothing in this class resets it.
     */
    var userEdited: Boolean = false

    val busyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = busyState.asStateFlow()

    // Submitting is allowed only while idle and with every required field filled in without errors.
    val canSubmit: StateFlow<Boolean> = combine(uiState, busy) { form, busy ->
        !busy
            && form.firstName.error == null && form.firstName.value.isNotEmpty()
            && form.lastName.error == null && form.lastName.value.isNotEmpty()
            && form.address.error == null && form.address.value.isNotEmpty()
            && form.city.error == null && form.city.value.isNotEmpty()
            && form.state.error == null && form.state.value.isNotEmpty()
            && form.country.error == null && form.country.value.isNotEmpty()
            && form.postalCode.error == null && form.postalCode.value.isNotEmpty()
            && form.nickname.error == null && form.nickname.value.isNotEmpty()
            && form.phoneInput.isValid
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * With `receiveAsFlow`, each event goes to one collector only. Events sent while no one
     * collects wait in the buffer, and `send` suspends once the buffer is full.
     */
    val events = Channel<Event>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    init {
        // Mirrors every phone state, including its `isValid` that `canSubmit` checks, into the
        // form. Setting the phone on `phoneInputs` is therefore enough to refresh the form.
        phoneInputs.state.onEach { phone ->
            formState.update { it.copy(phoneInput = phone) }
        }.launchIn(viewModelScope)

        faxInputs.state.onEach { fax ->
            formState.update { it.copy(faxInput = fax) }
        }.launchIn(viewModelScope)

        viewModelScope.launch(dispatchers.io()) {
        }
    }

    /**
     * Fills the form with the saved shipping address [addressId] (its names, street, city, state,
     * country, postal code, phone, fax, nickname and instructions); while it loads the form is
     * busy, and a failure's message goes to the screen.
     */
    fun loadAddress(addressId: String) {
        viewModelScope.launch(dispatchers.io()) {
            busyState.value = true
            // The result carries a status, data and message. Only SUCCESS with non-null data fills
            // the form, and only ERROR produces a message; any other status just clears busy.
            val resource = repository.loadFunds(addressId)
            val address = resource.data
            if (resource.status == LoadState.SUCCESS && address != null) {
                val details = address.details
                // Only values are copied in; each field's current error is left as it is. When
                // `details` is null, the name and place fields become empty and the country stays
                // unchanged.
                formState.update { form ->
                    form.copy(
                        firstName = form.firstName.copy(value = details?.firstName.orEmpty()),
                        lastName = form.lastName.copy(value = details?.lastName.orEmpty()),
                        company = form.company.copy(value = details?.company.orEmpty()),
                        address = form.address.copy(value = details?.address.orEmpty()),
                        city = form.city.copy(value = details?.city.orEmpty()),
                        state = form.state.copy(value = details?.state.orEmpty()),
                        country = form.country.copy(value = details?.country ?: form.country.value),
                        postalCode = form.postalCode.copy(value = details?.postalCode.orEmpty()),
                        nickname = form.nickname.copy(value = address.nickname),
                        instructions = form.instructions.copy(value = address.instructions.orEmpty()),
                    )
                }
                // Phone and fax go through their own input models rather than `formState`, so
                // their validation runs and the `init` collectors bring the results back into the
                // form.
                details?.phone?.let { phoneInputs.onPhoneInput(it) }
                details?.fax?.let { faxInputs.onPhoneInput(it) }
            } else if (resource.status == LoadState.ERROR) {
                events.send(Event.Message(resource.message.orEmpty()))
            }
            // Reached on success, error or any other status, so the form leaves busy and
            // `canSubmit` can turn true again.
            busyState.value = false
        }
    }

    fun setFirstName(value: String) {
        // Skipped during `loadAddress`, so values that come in while loading are not taken as
        // edits.
        if (!busy.value) userEdited = true

        // Whitespace-only input such as "  " is blank. It is stored as typed, but it gets the
        // error and so blocks `canSubmit`.
        val isValid = value.isNotBlank()

        formState.update {
            it.copy(
                firstName = it.firstName.copy(
                    value = value,
                    error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.edit_empty_name)
                )
            )
        }
    }

    fun setLastName(value: String) {
        if (!busy.value) userEdited = true

        val isValid = value.isNotBlank()

        formState.update {
            it.copy(
                lastName = it.lastName.copy(
                    value = value,
                    error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.edit_empty_name)
                )
            )
        }
    }

    /**
     * The company is optional: no error is ever set on it, and `canSubmit` does not check it.
     */
    fun setCompany(value: String) {
        if (!busy.value) userEdited = true

        formState.update {
            it.copy(company = it.company.copy(value = value))
        }
    }

    fun setAddress(value: String) {
        if (!busy.value) userEdited = true

        val isValid = value.isNotBlank()

        formState.update {
            it.copy(
                address = it.address.copy(
                    value = value,
                    error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.shipping_street_cant_be_empty)
                )
            )
        }
    }

    fun setCity(value: String) {
        if (!busy.value) userEdited = true

        val isValid = value.isNotBlank()

        formState.update {
            it.copy(
                city = it.city.copy(
                    value = value,
                    error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.shipping_city_cant_be_empty)
                )
            )
        }
    }

    fun setState(value: String) {
        if (!busy.value) userEdited = true

        val isValid = value.isNotBlank()
        // The picker passes a displayed state name, and it is matched against each `UsState`'s
        // localized name to store that state's code. A name that matches none, such as "Foo",
        // stores an empty value with no error, because `isValid` tests the raw input. `canSubmit`
        // then stays false because the value is empty.
        val newValue = UsState.values().find { context.getString(it.stateName) == value }?.code.orEmpty()

        formState.update {
            it.copy(
                state = it.state.copy(
                    value = newValue,
                    error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.shipping_state_cant_be_empty)
                )
            )
        }
    }

    fun setCountry(value: String) {
        if (!busy.value) userEdited = true

        // Same name-to-code lookup as `setState`, but no error is ever set. An unknown name leaves
        // an empty value, and `canSubmit` then stays false through its `isNotEmpty` check.
        val newValue = Country.values().find { context.getString(it.countryName) == value }?.code.orEmpty()

        formState.update {
            it.copy(
                country = it.country.copy(
                    value = newValue,
                )
            )
        }
    }

    fun setPostalCode(value: String) {
        if (!busy.value) userEdited = true

        val isValid = value.isNotBlank()

        formState.update {
            it.copy(
                postalCode = it.postalCode.copy(
                    value = value,
                    error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.shipping_postal_cant_be_empty)
                )
            )
        }
    }

    fun setFax(value: String) {
        if (!busy.value) userEdited = true

        // The form's `faxInput` changes only once the `init` collector relays the new state from
        // `faxInputs`. The fax is not checked by `canSubmit`.
        faxInputs.onPhoneInput(value)
    }

    fun setNickname(value: String) {
        if (!busy.value) userEdited = true

        val isValid = value.isNotBlank()

        formState.update {
            it.copy(
                nickname = it.nickname.copy(
                    value = value,
                    error = if (isValid) null else InputState.InputError.ResourceInputError(R.string.shipping_nickname_cant_be_empty)
                )
            )
        }
    }

    fun setInstructions(value: String) {
        if (!busy.value) userEdited = true

        // The instructions are optional and never get an error.
        formState.update {
            it.copy(instructions = it.instructions.copy(value = value))
        }
    }

    fun setValid(valid: Boolean) {
        // Calls made while busy still update `validState` but never set `hasToggled`.
        if (!hasToggled && !busy.value) hasToggled = true
        validState.value = valid
    }
}
