/*
 * Saves the edited account by sending the form values to the repository and uploading a changed
 * avatar. It snapshots the inputs, disables them and starts the user update as an async job in the
 * given scope. The avatar upload then runs in this coroutine, and any pending avatar is cleared
 * before the update is awaited. It dismisses on full success, otherwise shows the first error
 * message, then re-enables the form.
 */
package com.pelrotix.halo.domain.settings

import android.graphics.BitmapFactory
import com.pelrotix.halo.domain.property.AvatarSource.LocalAvatarSource
import com.pelrotix.halo.domain.property.AvatarSource.NotSetAvatarSource
import com.pelrotix.halo.domain.property.AvatarSource.RemoteAvatarSource
import com.pelrotix.halo.domain.settings.EditAccountViewModel.AvatarState.Ready
import com.pelrotix.halo.domain.settings.EditAccountViewModel.UiEvent.Dismiss
import com.pelrotix.halo.domain.settings.EditAccountViewModel.UiEvent.ShowMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import app.util2.LoadState
import app.util2.saveBitmapToFile

internal suspend fun EditAccountViewModel.saveAccount(launcher: CoroutineScope) {
  // Values are read before the inputs are disabled, so the request carries this snapshot.
  val user = inputs.value.email.value
  val callSign = inputs.value.callSign.value
  val firstName = inputs.value.firstName.value
  val lastName = inputs.value.lastName.value
  // The stored digits get a "+" prefix, so "4912345" is sent as "+4912345".
  val phoneNumber = "+${inputs.value.phoneInput.phoneNumber}"

  submitting.value = true
  inputsState.update {
    it.copy(
      email = it.email.copy(isEnabled = false),
      firstName = it.firstName.copy(isEnabled = false),
      lastName = it.lastName.copy(isEnabled = false),
      callSign = it.callSign.copy(isEnabled = false),
    )
  }

  phoneInputStore.setTouched(false)
  val id = authStorage.getUserProfile().id.orEmpty()
  // The update runs alongside the avatar upload below, and its result is read only at await().
  val update = launcher.async {
    avatarRepository.updateUser(id, callSign, user, firstName, lastName, phoneNumber)
  }

  // upload the local bitmap to the cloud first
  val hasPendingBitmap = authStorage.getPendingAvatar() != null
  // A source exists only when the avatar flow is Ready; otherwise nothing is uploaded.
  val source = (avatarFlow.value as? Ready)?.avatar
  val avatarUpload = when {
    // Uploads when the avatar changed or a pending bitmap exists; a RemoteAvatarSource without a
    // pending bitmap throws an IllegalStateException.
    source != null && (source != avatar || hasPendingBitmap) ->
      if (hasPendingBitmap) {
        // The pending file is decoded and saved again as a PNG; a failed decode makes the chain
        // null, which is treated as no upload.
        BitmapFactory.decodeFile(authStorage.getPendingAvatar())?.let { saveBitmapToFile(it,
          "pending_avatar.png") }
          ?.let { avatarRepository.uploadAvatar(file = it) }
      } else when (source) {
        is RemoteAvatarSource -> error("invalid state")
        is LocalAvatarSource -> avatarRepository.uploadAvatar(file = source.file)
        is NotSetAvatarSource -> avatarRepository.uploadAvatar(file = null)
      }
    else -> null
  }

  // The pending avatar is cleared whatever the upload result was.
  if (authStorage.getPendingAvatar() != null) {
    authStorage.setPendingAvatar(null)
  }

  val status = update.await()
  // Dismiss requires a successful update and an upload that was either skipped or succeeded.
  if (status.status == LoadState.SUCCESS && (avatarUpload == null || avatarUpload.status == LoadState.SUCCESS)) {
    eventChannel.send(Dismiss)
  } else if (status.message != null) {
    eventChannel.send(ShowMessage(status.message))
  } else if (avatarUpload?.message != null) {
    eventChannel.send(ShowMessage(avatarUpload.message))
  }

  // The form is re-enabled on every outcome, including after Dismiss.
  submitting.value = false
  inputsState.update {
    it.copy(
      email = it.email.copy(isEnabled = true),
      firstName = it.firstName.copy(isEnabled = true),
      lastName = it.lastName.copy(isEnabled = true),
      callSign = it.callSign.copy(isEnabled = true),
    )
  }

  phoneInputStore.setTouched(true)
}
