/*
 * Supplies the push-messaging token: a token cached in TokenStore preferences under FCMTOKEN is
 * posted to fcmToken at once, otherwise Firebase Messaging is asked for one and its completion
 * goes to TokenCompleteListener with this ViewModel.
 */
package com.pelrotix.halo.domain.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.TokenStore
import com.google.firebase.messaging.FirebaseMessaging
import app.auth4.TokenCompleteListener
import app.util2.PreferenceStore

class TokenViewModel(
  val authStorage: TokenStore,
  private val preferencesStorage: PreferenceStore
) : ViewModel() {

  val fcmToken = MutableLiveData<String?>()
  val userId: String? = authStorage.getAuthorizationHeader()
  /**
   * Read once at construction; a missing key yields an empty string rather than null.
   */
  val pushTokenId: String? =
    preferencesStorage.preferences.getString("PUSH_TOKEN_ID", "")
  val pushTokenIdentifier: String? =
    preferencesStorage.preferences.getString("PUSH_TOKEN_IDENTIFIER", "")

  init {
    if (authStorage.preferences.getString("FCMTOKEN", null) != null) {
      fcmToken.value = authStorage.preferences.getString("FCMTOKEN", null)
    } else {
      FirebaseMessaging.getInstance()
        .token
        .addOnCompleteListener(TokenCompleteListener(this@TokenViewModel))
    }
  }
}
