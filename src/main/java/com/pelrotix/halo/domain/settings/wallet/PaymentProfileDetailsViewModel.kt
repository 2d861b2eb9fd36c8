/*
 * Holds the editable state of a payment profile form (a credit card or a bank account, plus a
 * billing address, phone and nickname) and decides when that form can be submitted. Each field
 * change goes through a handler that cuts or checks the input, replaces one immutable InputsState
 * snapshot held in a StateFlow, and marks the form as edited unless a load is running. canSubmit
 * is recomputed from that snapshot and the loading flag, and the phone sub-form's state is copied
 * into the snapshot so its validity counts too. loadProfile fetches saved addresses on the context
 * from dispatchers.getAssets(), keeps them for the billing-address dropdown and may fill the form
 * from the default one. A second set of properties and one-line functions reaches the same
 * handlers under other names.
 */
package com.pelrotix.halo.domain.settings.wallet

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing3.ShippingAddress
import com.pelrotix.halo.R
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel
import app.di4.SettingsProvider
import app.dropdown.InputState
import app.dropdown.UsState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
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
import app.mapping5.toViewCurrentWeather
import app.util2.Resource
import app.util2.LoadState
import app.util2.mapNotNull
import app.subscriptions.TreasuryRepository

/**
 * The context turns localized state and country names back into codes in onStateNameChanged and
 * onCountryNameChanged; the phone sub-form keeps its own state, which is mirrored into inputs.
 */
class PaymentProfileDetailsViewModel(
    val repository: TreasuryRepository,
    val dispatchers: SettingsProvider,
    private val phoneInputViewModel: PhoneInputViewModel,
    val context: Context,
) : ViewModel() {
    /**
     * Set by every change handler only while loading is false, so values written during
     * loadProfile are not counted; it is read through isUpdatingBank and hasChanges, and
     * hasChanges can also clear it.
     */
    private var hasEdited = false
    /**
     * Only ever set to true, and only by setSubmitted outside a load, so once the default switch
     * is toggled it stays true for the life of this view model.
     */
    private var hasSubmitted = false
    /**
     * Both lists stay null until a successful load returns at least one address; afterwards they
     * hold the same entries in the same order, one label per address.
     */
    private var addresses: List<ShippingAddress>? = null
    private var addressLabels: List<String>? = null

    /**
     * Must stay above _inputs, because the _inputs initializer reads phoneState.value and property
     * initializers run in the order they are written.
     */
    val phoneState = phoneInputViewModel.state
    /**
     * savedAddress is the only field not created with isEnabled = true; loadProfile sets its
     * isEnabled once it knows whether there are addresses. profileType starts at paymentTypes[0]
     * and country at the US code, so a fresh form starts as a US credit-card profile.
     */
    private val _inputs = MutableStateFlow(
        InputsState(
            profileType = InputState(value = "Credit Card", isEnabled = true, placeholder = R.string.profile_payment_type),
            creditCard = InputState(isEnabled = true, placeholder = R.string.profile_cc_number),
            expMonth = InputState(isEnabled = true, placeholder = R.string.profile_expiration_month),
            expYear = InputState(isEnabled = true, placeholder = R.string.profile_expiration_year),
            cvv = InputState(isEnabled = true, placeholder = R.string.profile_cvv),
            bankName = InputState(isEnabled = true, placeholder = R.string.profile_bank_name),
            accountType = InputState(isEnabled = true, placeholder = R.string.profile_account_type),
            accountNumber = InputState(isEnabled = true, placeholder = R.string.profile_account_number),
            routingNumber = InputState(isEnabled = true, placeholder = R.string.profile_routing_number),
            savedAddress = InputState(placeholder = R.string.profile_saved_address),
            firstName = InputState(isEnabled = true, placeholder = R.string.first_name),
            lastName = InputState(isEnabled = true, placeholder = R.string.last_name),
            company = InputState(isEnabled = true, placeholder = R.string.shipping_company),
            address = InputState(isEnabled = true, placeholder = R.string.shipping_street),
            city = InputState(isEnabled = true, placeholder = R.string.shipping_city_name),
            state = InputState(isEnabled = true, placeholder = R.string.shipping_state_name),
            country = InputState(value = Country.US.code, isEnabled = true, placeholder = R.string.shipping_country_name),
            postalCode = InputState(isEnabled = true, placeholder = R.string.shipping_postal_code),
            phoneInput = phoneState.value,
            nickname = InputState(isEnabled = true, placeholder = R.string.shipping_nickname)
        )
    )
    val inputs: StateFlow<InputsState> = _inputs.asStateFlow()

    /**
     * Backs isDefault and isDefaultOnly; setSubmitted is the only writer in this class.
     */
    private val submitted = MutableStateFlow(false)
    /**
     * True from the start of loadProfile until its coroutine ends; while it is true, canSubmit is
     * false and handlers do not mark edits.
     */
    private val loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loading.asStateFlow()

    /**
     * canSubmit compares profileType with index 0 only, so any other value, including an empty
     * one, is checked as a bank account.
     */
    val paymentTypes = arrayOf("Credit Card", "Bank Account")

    // Only the payment fields of the selected profile type are checked.
    val canSubmit: StateFlow<Boolean> = combine(
        inputs,
        loadingState
    ) { i: InputsState, isLoading: Boolean ->
        if (isLoading) return@combine false

        // Every required field must be non-empty and carry no error. For example, a card profile
        // with all address fields and a valid phone but an empty cvv yields false. Company and
        // savedAddress are never checked, and the bank fields are ignored while the card type is
        // selected (and the card fields while the bank type is).
        i.firstName.error == null && i.firstName.value.isNotEmpty() &&
            i.lastName.error == null && i.lastName.value.isNotEmpty() &&
            i.address.error == null && i.address.value.isNotEmpty() &&
            i.city.error == null && i.city.value.isNotEmpty() &&
            i.state.error == null && i.state.value.isNotEmpty() &&
            i.country.error == null && i.country.value.isNotEmpty() &&
            i.postalCode.error == null && i.postalCode.value.isNotEmpty() &&
            i.nickname.error == null && i.nickname.value.isNotEmpty() &&
            (if (i.profileType.value == paymentTypes[0])
                (i.creditCard.error == null && i.creditCard.value.isNotEmpty() &&
                    i.expMonth.error == null && i.expMonth.value.isNotEmpty() &&
                    i.expYear.error == null && i.expYear.value.isNotEmpty() &&
                    i.cvv.error == null && i.cvv.value.isNotEmpty())
            else
                (i.accountType.error == null && i.accountType.value.isNotEmpty() &&
                    i.accountNumber.error == null && i.accountNumber.value.isNotEmpty() &&
                    i.routingNumber.error == null && i.routingNumber.value.isNotEmpty() &&
                    i.bankName.error == null && i.bankName.value.isNotEmpty())) &&
                    i.phoneInput.isValid
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * A buffered channel lets a send go through without waiting for a collector until the buffer
     * fills, and each event reaches only one receiver.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events: EventChannel<Event> = EventChannel(_events)

    /**
     * One immutable snapshot of the whole form. Handlers replace it with copy() inside update,
     * which retries on contention, so two updates from different threads (the load coroutine and
     * the UI) do not overwrite each other's fields.
     */
    data class InputsState(
        val profileType: InputState,
        val creditCard: InputState,
        val expMonth: InputState,
        val expYear: InputState,
        val cvv: InputState,
        val bankName: InputState,
        val accountType: InputState,
        val accountNumber: InputState,
        val routingNumber: InputState,
        val savedAddress: InputState,
        val firstName: InputState,
        val lastName: InputState,
        val company: InputState,
        val address: InputState,
        val city: InputState,
        val state: InputState,
        val country: InputState,
        val postalCode: InputState,
        val phoneInput: PhoneInputViewModel.PhoneInputState,
        val nickname: InputState,
    )

    init {
        // Mirrors every phone sub-form state into the snapshot, so canSubmit also reacts to phone
        // edits that never pass through a handler here. It runs for as long as viewModelScope is
        // alive.
        phoneState.onEach { st ->
            _inputs.update {
                it.copy(
                    phoneInput = st
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The switch value is always stored, but only a change made outside a load sets hasSubmitted.
     * So setDefault(true) called by the load shows the switch on without it counting as a toggle.
     */
    fun setSubmitted(value: Boolean) {
        if (!hasSubmitted && !loadingState.value) {
            hasSubmitted = true
        }
        submitted.value = value
    }

    /**
     * No check and no clearing: the fields of the other type keep their values and errors, and
     * canSubmit simply stops looking at them.
     */
    fun onProfileTypeChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        _inputs.update {
            it.copy(
                profileType = it.profileType.copy(value = value)
            )
        }
    }

    /**
     * The checks run on the full input, but the stored value is cut to 19 characters afterwards.
     */
    fun onCreditCardChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = when {
            value.isBlank() -> {
                R.string.profile_cc_cant_be_empty
            }
            // "4111111111" (10 characters) gets the minimum-length error, while "XXXX1234" (8
            // characters) passes because it contains "XXXX"; 13 or more characters always pass.
            value.length < 13 && !value.contains("XXXX") -> {
                R.string.profile_cc_minimum
            }
            else -> {
                null
            }
        }?.let { InputState.InputError.ResourceInputError(it, null) }

        // The error is replaced on every change, so a later valid value clears an earlier error.
        _inputs.update {
            it.copy(
                creditCard = it.creditCard.copy(
                    value = value.take(19),
                    error = requiredError
                )
            )
        }
    }

    /**
     * Only emptiness is checked; the value is cut to 4 characters, so "12345" is stored as "1234"
     * with no error.
     */
    fun onCvvChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.profile_cvv_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                cvv = it.cvv.copy(
                    value = value.take(4),
                    error = requiredError
                )
            )
        }
    }

    /**
     * A null value (no pick) is stored as "" with the empty-name error, the same as a blank one.
     */
    fun onBankNameChanged(value: String?) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value != null && value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.profile_bank_name_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                bankName = it.bankName.copy(
                    value = value ?: "",
                    error = requiredError
                )
            )
        }
    }

    /**
     * Like the bank name: null or blank becomes "" with an error, which keeps canSubmit false for
     * a bank profile.
     */
    fun onAccountTypeChanged(value: String?) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value != null && value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.edit_empty_name, null)
        }

        _inputs.update {
            it.copy(
                accountType = it.accountType.copy(
                    value = value ?: "",
                    error = requiredError
                )
            )
        }
    }

    /**
     * Only emptiness is checked; input longer than 17 characters is cut to 17.
     */
    fun onAccountNumberChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.profile_account_number_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                accountNumber = it.accountNumber.copy(
                    value = value.take(17),
                    error = requiredError
                )
            )
        }
    }

    /**
     * Only emptiness is checked; the stored value is cut to 9 characters, so a 10-digit entry
     * loses its last digit.
     */
    fun onRoutingNumberChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.profile_routing_number_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                routingNumber = it.routingNumber.copy(
                    value = value.take(9),
                    error = requiredError
                )
            )
        }
    }

    /**
     * Only emptiness is checked, and the value is cut to 2 characters; "123" is stored as "12",
     * and a month such as "13" is not rejected here.
     */
    fun onExpMonthChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.profile_exp_month_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                expMonth = it.expMonth.copy(
                    value = value.take(2),
                    error = requiredError
                )
            )
        }
    }

    /**
     * Only emptiness is checked; the value is cut to 4 characters.
     */
    fun onExpYearChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.profile_exp_year_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                expYear = it.expYear.copy(
                    value = value.take(4),
                    error = requiredError
                )
            )
        }
    }

    /**
     * Looks up a loaded address by its nickname; with no match, no details or no addresses loaded
     * yet, the address part of the form is cleared instead. Only the values are written, so errors
     * set by earlier edits stay as they were, and this method marks an edit only through
     * onPhoneInput.
     */
    fun onSavedAddressSelected(value: String) {
        val savedAddress = addresses?.firstOrNull { it.nickname == value }
        if (savedAddress != null && savedAddress.details != null) {
            _inputs.update {
                it.copy(
                    savedAddress = it.savedAddress.copy(value = value),
                    firstName = it.firstName.copy(value = savedAddress.details.firstName),
                    lastName = it.lastName.copy(value = savedAddress.details.lastName),
                    company = it.company.copy(value = savedAddress.details.company ?: ""),
                    address = it.address.copy(value = savedAddress.details.address),
                    city = it.city.copy(value = savedAddress.details.city),
                    state = it.state.copy(value = savedAddress.details.state),
                    country = it.country.copy(value = savedAddress.details.country),
                    postalCode = it.postalCode.copy(value = savedAddress.details.postalCode)
                )
            }

            // The phone goes through the phone sub-form, which marks an edit unless a load is
            // running.
            onPhoneInput(savedAddress.details.phone)
        } else {
            // Clearing puts country back to the US code instead of "", as a fresh form has it, so
            // country stays non-empty for canSubmit.
            _inputs.update {
                it.copy(
                    savedAddress = it.savedAddress.copy(value = ""),
                    firstName = it.firstName.copy(value = ""),
                    lastName = it.lastName.copy(value = ""),
                    company = it.company.copy(value = ""),
                    address = it.address.copy(value = ""),
                    city = it.city.copy(value = ""),
                    state = it.state.copy(value = ""),
                    country = it.country.copy(value = Country.US.code),
                    postalCode = it.postalCode.copy(value = "")
                )
            }

            onPhoneInput("")
        }
    }

    /**
     * Names are stored in full; only a blank value is an error.
     */
    fun onFirstNameChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.edit_empty_name, null)
        }

        _inputs.update {
            it.copy(
                firstName = it.firstName.copy(
                    value = value,
                    error = requiredError
                )
            )
        }
    }

    fun onLastNameChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.edit_empty_name, null)
        }

        _inputs.update {
            it.copy(
                lastName = it.lastName.copy(
                    value = value,
                    error = requiredError
                )
            )
        }
    }

    /**
     * Optional: no error is ever set, and canSubmit does not look at it.
     */
    fun onCompanyChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        _inputs.update {
            it.copy(
                company = it.company.copy(value = value)
            )
        }
    }

    fun onAddressChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.shipping_street_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                address = it.address.copy(
                    value = value,
                    error = requiredError
                )
            )
        }
    }

    fun onCityChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.shipping_city_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                city = it.city.copy(
                    value = value,
                    error = requiredError
                )
            )
        }
    }

    /**
     * The emptiness check uses the typed name, but the stored value is the matching UsState code.
     * For example, a name that matches no UsState.stateName stores "" with no error, and canSubmit
     * then stays false because the value is empty.
     */
    fun onStateNameChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.shipping_state_cant_be_empty, null)
        }

        val state = UsState.values().firstOrNull { c ->
            context.getString(c.stateName) == value
        }?.code

        _inputs.update {
            it.copy(
                state = it.state.copy(
                    value = state ?: "",
                    error = requiredError
                )
            )
        }
    }

    /**
     * Stores the code of the Country whose localized name equals value, or "" when none matches;
     * no error is ever set, so an unmatched name only shows up as canSubmit staying false.
     */
    fun onCountryNameChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }

        val country = Country.values().firstOrNull { c ->
            context.getString(c.countryName) == value
        }?.code

        _inputs.update {
            it.copy(
                country = it.country.copy(
                    value = country ?: ""
                )
            )
        }
    }

    /**
     * The phone's value and validity live in the phone sub-form; they come back here through the
     * init collector.
     */
    fun onPhoneInput(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }

        phoneInputViewModel.onPhoneInput(value)
    }

    fun onPostalCodeChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.shipping_postal_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                postalCode = it.postalCode.copy(
                    value = value,
                    error = requiredError
                )
            )
        }
    }

    fun onNicknameChanged(value: String) {
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.shipping_nickname_cant_be_empty, null)
        }

        _inputs.update {
            it.copy(
                nickname = it.nickname.copy(
                    value = value,
                    error = requiredError
                )
            )
        }
    }

    /**
     * selectedNickname is only checked for null or empty; when one is given, no saved address is
     * filled in automatically.
     */
    fun loadProfile(selectedNickname: String?) {
        // Set before the coroutine starts, so canSubmit turns false and change handlers stop
        // marking edits right away.
        loading.value = true

        viewModelScope.launch(dispatchers.getAssets()) {
            val paymentProfiles = repository.loadSummaryList().mapNotNull { c -> c.toViewCurrentWeather(false) }

            // Any status other than SUCCESS leaves the form and the address lists untouched and
            // only clears loading.
            when (paymentProfiles.status) {
                LoadState.SUCCESS -> {
                    val profiles = paymentProfiles.data

                    if (profiles != null) {
                        if (profiles.data.isNotEmpty()) {
                            // The two nested builders fill both lists in one pass, and each is
                            // then copied into a read-only list.
                            addresses = mutableListOf<ShippingAddress>().also { savedAddresses ->
                                addressLabels = mutableListOf<String>().also { labels ->
                                    profiles.data.forEach { address ->
                                        savedAddresses.add(
                                            address
                                        )
                                        labels.add(
                                            address.nickname
                                        )
                                    }
                                }.toList()
                            }.toList()

                            // Runs while loading is still true, so filling the form from the
                            // default address is not counted as an edit. If more than one address
                            // is flagged default, the first one wins.
                            if (selectedNickname.isNullOrEmpty() && addresses?.any { it.isDefault } == true) {
                                addresses?.firstOrNull { it.isDefault }?.let { onSavedAddressSelected(it.nickname) }
                            }
                        }

                        // Runs on every successful load with data, even an empty one; with no
                        // addresses, addressLabels stays null and the dropdown stays disabled.
                        _inputs.update {
                            it.copy(
                                savedAddress = it.savedAddress.copy(
                                    isEnabled = addressLabels != null && addressLabels!!.isNotEmpty()
                                )
                            )
                        }
                    }
                }

                else -> {}
            }

            // Reached after any status, so a non-success load does not leave the form stuck in the
            // loading state.
            loading.value = false
        }
    }

    /*
     * The form under the names its screen and its load and save blocks use. Each setter goes
     * through the field's own change handler, so a value loaded into the form is checked as a
     * typed one is (and, with a load running, is not counted as an edit).
     */

    /** The profile being edited, or null for a new one. */
    var profileId: String? = null
        /**
         * Written only through setProfileId.
         */
        private set

    /**
     * Stores the id as given; nothing in this class reads it.
     */
    fun setProfileId(id: String?) {
        profileId = id
    }

    /** True while the profile loads or saves; the form is busy. */
    val isLoading: MutableStateFlow<Boolean> get() = loading

    /** The form's state as the screen collects it. */
    val uiState: StateFlow<InputsState> get() = inputs

    /** The fields, locked and unlocked as a whole by the save. */
    val mutableInputs: MutableStateFlow<InputsState> get() = _inputs

    /** The phone input the load and save fill and mark. */
    val phoneInput: PhoneInputViewModel get() = phoneInputViewModel

    /** The default flag's switch state; set while loading, it counts as no toggle. */
    val isDefault: MutableStateFlow<Boolean> get() = submitted
    /**
     * The same flow as isDefault, typed as read-only.
     */
    val isDefaultOnly: StateFlow<Boolean> get() = submitted

    /**
     * Both names lead to setSubmitted, so each marks a toggle only when no load is running.
     */
    fun onDefaultChanged(value: Boolean) = setSubmitted(value)
    fun setDefault(value: Boolean) = setSubmitted(value)

    /** An existing profile's fields were edited (its update is sent). */
    val isUpdatingBank: Boolean get() = hasEdited

    /** An existing profile's default switch was toggled (it is made the default). */
    val isUpdatingCard: Boolean get() = hasSubmitted

    /**
     * Reads and writes hasEdited directly, so a caller can clear the edit mark, for example after
     * a save; no handler runs on a set.
     */
    var hasChanges: Boolean
        get() = hasEdited
        set(value) {
            // Writing false here is the only way shown to reset the edit mark.
            hasEdited = value
        }

    /** Picking a country sets the phone number's country. */
    val selectedCountry = CountrySelection()

    /**
     * Inner, so set() reaches this view model's onPhoneCountryChanged and marks an edit like any
     * other phone change.
     */
    inner class CountrySelection {
        fun set(value: Country) = onPhoneCountryChanged(value)
    }

    /** Index 0 is the card type, index 1 the bank type. */
    val customerTypes: Array<String> get() = paymentTypes

    /** The saved addresses' names for the billing address dropdown (null before they load). */
    val savedAddressNames: List<String>? get() = addressLabels

    /**
     * The getter reads the current snapshot; the setter takes any string with no check, as
     * onProfileTypeChanged does.
     */
    var customerType: String
        get() = inputs.value.profileType.value
        set(value) = onProfileTypeChanged(value)
    var cardNumber: String
        get() = inputs.value.creditCard.value
        set(value) = onCreditCardChanged(value)
    var expMonth: String
        get() = inputs.value.expMonth.value
        set(value) = onExpMonthChanged(value)
    var expYear: String
        get() = inputs.value.expYear.value
        set(value) = onExpYearChanged(value)
    var cvv: String
        get() = inputs.value.cvv.value
        set(value) = onCvvChanged(value)
    /**
     * Setting null stores "" with the empty-name error; the getter then returns "", not null.
     */
    var bankName: String?
        get() = inputs.value.bankName.value
        set(value) = onBankNameChanged(value)
    /**
     * Setting null stores "" with the empty-name error, as for the bank name.
     */
    var accountType: String?
        get() = inputs.value.accountType.value
        set(value) = onAccountTypeChanged(value)
    var accountNumber: String
        get() = inputs.value.accountNumber.value
        set(value) = onAccountNumberChanged(value)
    var routingNumber: String
        get() = inputs.value.routingNumber.value
        set(value) = onRoutingNumberChanged(value)
    var firstName: String
        get() = inputs.value.firstName.value
        set(value) = onFirstNameChanged(value)
    var lastName: String
        get() = inputs.value.lastName.value
        set(value) = onLastNameChanged(value)
    var company: String
        get() = inputs.value.company.value
        set(value) = onCompanyChanged(value)
    var address: String
        get() = inputs.value.address.value
        set(value) = onAddressChanged(value)
    var city: String
        get() = inputs.value.city.value
        set(value) = onCityChanged(value)

    /** The state's code; set by its localized name. */
    var state: String
        get() = inputs.value.state.value
        set(value) = onStateNameChanged(value)

    /** The country's code; set by its localized name. */
    var country: String
        get() = inputs.value.country.value
        set(value) = onCountryNameChanged(value)
    var postalCode: String
        get() = inputs.value.postalCode.value
        set(value) = onPostalCodeChanged(value)
    var nickname: String
        get() = inputs.value.nickname.value
        set(value) = onNicknameChanged(value)

    fun onPaymentTypeSelected(value: String) = onProfileTypeChanged(value)
    fun onAccountTypeSelected(value: String) = onAccountTypeChanged(value)
    fun onCardNumberChanged(value: String) = onCreditCardChanged(value)
    fun onExpirationMonthSelected(value: String) = onExpMonthChanged(value)
    fun onExpirationYearSelected(value: String) = onExpYearChanged(value)
    /**
     * Goes through the nickname lookup, so a name that matches no saved address clears the billing
     * fields.
     */
    fun onAddressNameSelected(value: String) = onSavedAddressSelected(value)
    /**
     * Takes a localized state name and stores its code; onStateChanged stores the text unchanged
     * instead.
     */
    fun onStateSelected(value: String) = onStateNameChanged(value)
    /**
     * Takes a localized country name; an unknown name stores "".
     */
    fun onCountrySelected(value: String) = onCountryNameChanged(value)
    fun onPhoneNumberChanged(value: String) = onPhoneInput(value)
    /**
     * Writes the nickname field, with the nickname's empty check.
     */
    fun onEmailChanged(value: String) = onNicknameChanged(value)

    /**
     * The chosen country goes to the phone sub-form only; the address's country field is not
     * changed.
     */
    fun onPhoneCountryChanged(value: Country) {
        if (!loadingState.value) {
            hasEdited = true
        }
        phoneInputViewModel.onCountrySelected(value)
    }

    /** Leaving the card number marks it touched. */
    fun onCardNumberFocusChanged(focused: Boolean) {
        // Only losing focus marks the field; gaining focus never clears the mark, and neither
        // changes the edit flag.
        if (!focused) {
            _inputs.update { it.copy(creditCard = it.creditCard.copy(isTouched = true)) }
        }
    }

    /** The billing address's name, typed when there are no saved addresses to pick from. */
    fun onAddressNameChanged(value: String) {
        // Unlike onSavedAddressSelected, this does no lookup and fills no other fields; no error
        // is set, and canSubmit ignores this field.
        if (!loadingState.value) {
            hasEdited = true
        }
        _inputs.update { it.copy(savedAddress = it.savedAddress.copy(value = value)) }
    }

    /** A state typed in (outside the US there is no list): stored as written. */
    fun onStateChanged(value: String) {
        // Counterpart of onStateNameChanged for text with no name-to-code mapping; the typed text
        // itself is stored, so any non-blank value passes canSubmit.
        if (!loadingState.value) {
            hasEdited = true
        }
        val requiredError = if (value.isNotBlank()) {
            null
        } else {
            InputState.InputError.ResourceInputError(R.string.shipping_state_cant_be_empty, null)
        }
        _inputs.update { it.copy(state = it.state.copy(value = value, error = requiredError)) }
    }

    /**
     * Events the screen receives through the events channel.
     */
    sealed interface Event {
        /**
         * Carries text that is ready to show, not a resource id.
         */
        class ShowMessage(val message: String) : Event
        /**
         * A single shared instance, since it carries no data.
         */
        object NavigateUp : Event
    }
}
