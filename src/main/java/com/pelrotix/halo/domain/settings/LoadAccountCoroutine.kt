/*
 * Fills the edit-account form from the current user's cached profile. On success it copies the
 * call sign (or generates one when the name is blank), email, names and phone into the inputs,
 * builds the details line and loads the avatar. On error it sends any message and empties and
 * disables every input. The submitting flag covers the whole load and is always reset to false at
 * the end.
 */
package com.pelrotix.halo.domain.settings

import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.EditAccountViewModel.AvatarState.Loading
import com.pelrotix.halo.domain.settings.EditAccountViewModel.UiEvent.ShowMessage
import kotlinx.coroutines.flow.update
import app.util2.LoadState
import app.util2.joinNonEmpty

/**
 * Load existing user data.
 */
internal suspend fun EditAccountViewModel.loadAccount(loading: Boolean, clearForm: Boolean) {
  // Mirrors the loading argument, so a quiet refresh can pass false.
  submitting.value = loading
  // Only the avatar state is reset here; the input fields keep their values until the load result
  // overwrites them.
  if (clearForm) avatarState.value = Loading

  val id = authStorage.getUserProfile().id.orEmpty()
  val result = avatarRepository.fetchUserCached(id)
  when (result.status) {
    // apply makes the loaded user the receiver, so the fields named below are its own; null data
    // skips the block.
    LoadState.SUCCESS -> result.data?.apply {
      if (userName.isNullOrBlank()) {
        generateCallSign()
      } else {
        inputsState.update {
          it.copy(callSign = it.callSign.copy(value = userName, isEnabled = true))
        }
      }

      val e = email.orEmpty()
      // f and l stay nullable so listOfNotNull can drop missing names below.
      val f = firstName
      val l = lastName

      inputsState.update {
        it.copy(
          email = it.email.copy(value = e, isEnabled = true),
          firstName = it.firstName.copy(value = f.orEmpty(), isEnabled = true),
          lastName = it.lastName.copy(value = l.orEmpty(), isEnabled = true),
        )
      }

      phoneInputStore.onPhoneInput(phoneNumber.orEmpty())
      phoneInputStore.setTouched(true)

      // For example, firstName "Ann" and lastName null give the list "Ann" plus the
      // account_details string, joined with one space.
      accountDetails.value = listOfNotNull(f, l, context.getString(R.string.account_details))
        .joinNonEmpty(separator = " ")

      loadAvatar(user = this)
    }

    LoadState.ERROR -> {
      // A ShowMessage event is sent only when the result carries a message.
      result.message?.let { eventChannel.send(ShowMessage(message = it)) }

      // a failed load leaves the form empty and disabled
      inputsState.update {
        it.copy(
          email = it.email.copy(value = "", isEnabled = false),
          firstName = it.firstName.copy(value = "", isEnabled = false),
          lastName = it.lastName.copy(value = "", isEnabled = false),
          callSign = it.callSign.copy(value = "", isEnabled = false),
        )
      }

      // The phone field is emptied and marked untouched, matching the disabled inputs above.
      phoneInputStore.onPhoneInput(input = "")
      phoneInputStore.setTouched(false)
    }
    else -> {}
  }

  submitting.value = false
}
