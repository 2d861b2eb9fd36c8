/*
 * Backs the edit-account screen by holding the form inputs, the avatar state, a submitting flag
 * and one-shot UI events as flows. An init collector copies every phone-input emission from
 * phoneInputStore into the inputs state. canSubmit is derived by combining the inputs with the
 * submitting flag. loadAvatar picks a pending local image or the repository copy, and falls back
 * to name initials when neither is available. generateCallSign builds a random call sign from two
 * bundled JSON word lists and writes it into the inputs.
 */
package com.pelrotix.halo.domain.settings

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.countrypicker.PhoneInputViewModel
import app.di4.SettingsProvider
import app.dropdown.InputState
import image.ImageBytes
import app.userinfo.UserInfoDomain
import com.google.gson.Gson
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.AvatarSource
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.random.Random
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
import app.util2.saveBitmapToFile
import app.util2.PermissionChecker
import app.util2.capitalize
import app.util2.makeInitials

class EditAccountViewModel(val authStorage: TokenStore,
                           val avatarRepository: AvatarRepository,
                           val dispatchers: SettingsProvider,
                           val phoneInputStore: PhoneInputViewModel,
                           val context: Context,
                           permissionRegistry: PermissionChecker
) : ViewModel() {

    /**
     * One-shot messages for the screen, sent through the buffered channel below instead of being
     * kept as state.
     */
    sealed interface UiEvent {
        class ShowMessage(val message: String) : UiEvent
        object Dismiss : UiEvent
    }

    data class InputsState(
        val email: InputState,
        val firstName: InputState,
        val lastName: InputState,
        val callSign: InputState,
        val phoneInput: PhoneInputViewModel.PhoneInputState
    )

    sealed interface AvatarState {
        object Loading : AvatarState
        data class Ready(val avatar: AvatarSource) : AvatarState
    }

    /**
     * phoneInput starts from the store's current value, so the state is complete before the init
     * collector delivers its first emission.
     */
    private val _inputs = MutableStateFlow(
        InputsState(
            email = InputState(placeholder = R.string.email_address),
            firstName = InputState(placeholder = R.string.given_name),
            lastName = InputState(placeholder = R.string.family_name),
            callSign = InputState(placeholder = R.string.call_sign),
            phoneInput = phoneInputStore.state.value
        )
    )
    /**
     * Set only by loadAvatar to the same source it publishes; useFallbackAvatar changes avatarFlow
     * but leaves this field as it was.
     */
    var avatar: AvatarSource? = null
    val inputs: StateFlow<InputsState> = _inputs.asStateFlow()

    private val _submitting = MutableStateFlow(value = false)
    private val _submittingFlow = _submitting.asStateFlow()

    private val _accountDetails = MutableStateFlow(value = context.getString(R.string.pelrotix_account_details))
    val accountDetails = _accountDetails

    /**
     * Blocked while a submit runs, otherwise requires no email, first-name or last-name error and
     * a valid phone. The call sign is not checked. It stays false until collected and keeps
     * combining for 5 seconds after the last collector stops.
     */
    val canSubmit: StateFlow<Boolean> = inputs
        .combine(_submittingFlow) { state, submitting ->
            if (submitting) return@combine false
            state.email.error == null &&
                    state.firstName.error == null &&
                    state.lastName.error == null &&
                    state.phoneInput.isValid
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false
        )

    /**
     * The buffer holds events sent while nothing collects. receiveAsFlow hands each event to only
     * one collector.
     */
    private val _events = Channel<UiEvent>(capacity = Channel.BUFFERED)
    val events: Flow<UiEvent> = _events.receiveAsFlow()

    private val _avatarState = MutableStateFlow<AvatarState>(AvatarState.Loading)
    val avatarFlow: StateFlow<AvatarState> = _avatarState.asStateFlow()

    // The state that loadAccount and saveAccount write.
    internal val submitting get() = _submitting
    internal val avatarState get() = _avatarState
    internal val inputsState get() = _inputs
    internal val eventChannel get() = _events

    /**
     * Mirrors phone edits into the combined input state so canSubmit sees phone validity changes.
     */
    init {
        phoneInputStore.state
            .onEach { newPhoneInput ->
                _inputs.update {
                    it.copy(
                        phoneInput = newPhoneInput,
                    )
                }
            }
            .launchIn(viewModelScope)
    }


    /**
     * A pending avatar path takes priority over the user's stored filename. If decoding or saving
     * fails, bytes is null and initials are used. The initials come from the current inputs, so
     * the names should already be filled in.
     */
    suspend fun loadAvatar(user: UserInfoDomain?) {
        val bytes = if (authStorage.getPendingAvatar() == null) {
            user?.avatarFilename?.let { avatarRepository.loadAvatarBytes(it) }
        } else {
            // Decodes the pending file and rewrites it to app storage so both branches yield
            // ImageBytes.
            val src = BitmapFactory.decodeFile(authStorage.getPendingAvatar())
            val avatarFile = src?.let { saveBitmapToFile(it, "pending_avatar.svg") }
            avatarFile?.let { ImageBytes.fromFile(it) }
        }

        if (bytes != null) {
            val r = AvatarSource.RemoteAvatarSource(bytes)
            _avatarState.value = AvatarState.Ready(r)
            avatar = r
        } else {
            val n = AvatarSource.NotSetAvatarSource(
                makeInitials(
                    firstName = inputs.value.firstName.value,
                    lastName = inputs.value.lastName.value
                )
            )
            _avatarState.value = AvatarState.Ready(n)
            avatar = n
        }
    }


    /**
     * Reads both asset files on the calling thread. The !! throws if a file parses to null, and
     * random() throws on an empty array.
     */
    fun generateCallSign() {

        val nounsString = StringBuilder()
        BufferedReader(InputStreamReader(context.assets.open("call-sign-nouns.json")))
            .forEachLine { nounsString.append(it) }

        val adjectivesString = StringBuilder()
        BufferedReader(InputStreamReader(context.assets.open("call-sign-adjectives.json")))
            .forEachLine { adjectivesString.append(it) }

        val gson = Gson()
        val nounsArray = gson.fromJson(nounsString.toString(), Array<String>::class.java)
        val adjectivesArray =
            gson.fromJson(adjectivesString.toString(), Array<String>::class.java)

        // Randomly select one word from each array
        val randomNounString = nounsArray!!.random().capitalize()
        val randomAdjectiveString = adjectivesArray!!.random().capitalize()

        // Shuffling 0 to 9 and taking four gives four distinct digits, for example "4721", which
        // may start with 0.
        val randomDigits = (0..9).toMutableList().apply { shuffle() }
            .take(4)
            .joinToString("")

        // With even odds, the result is adjective plus noun, such as "BraveFalcon", or the noun
        // alone, such as "Falcon". Adding the digits gives "BraveFalcon4721" or "Falcon4721".
        val callSignCombination = (
            if (Random.nextBoolean()) {
                arrayOf(randomAdjectiveString, randomNounString)
            } else {
                arrayOf(randomNounString)
            }
        ).joinToString(separator = "")

        val callSign = "$callSignCombination$randomDigits"

        // Enables the field and clears any earlier error so the generated value is shown as valid.
        _inputs.update { current ->
            current.copy(
                callSign = current.callSign.copy(
                    value = callSign,
                    isEnabled = true,
                    error = null
                )
            )
        }
    }

    /**
     * Shows initials from the current name inputs, for use when a loaded avatar cannot be
     * displayed.
     */
    fun useFallbackAvatar() {
        _avatarState.value = AvatarState.Ready(
            AvatarSource.NotSetAvatarSource(
                makeInitials(
                    firstName = inputs.value.firstName.value,
                    lastName = inputs.value.lastName.value
                )
            )
        )
    }

}
