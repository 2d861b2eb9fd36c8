/*
 * Holds state for the notification settings screen. It keeps one stored preference id for each of
 * the email, sms, push and alexa channels, an id for a custom phone attribute, and LiveData for
 * the preference list. Creating or deleting a channel preference updates the matching id field,
 * then reloads the list into alertsLiveData. fetchNotificationPreferences hands this view model to
 * FetchNotificationPreferences.
 */
package com.pelrotix.halo.domain.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.attribute.CustomAttributeEntity
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.di4.SettingsProvider
import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.SingleEventLiveData
import notifications.NotificationPreferencesRepository
import app.notifications2.NotificationPreferenceEntity as NotificationPreference
import userattributes.CustomAttributesRepository
import app.notifications.FetchNotificationPreferences

class UpdateNotificationsViewModel(
    private val authStorage: TokenStore,
    private val phoneNumberRepository: AvatarRepository,
    val notificationRepository: NotificationPreferencesRepository,
    val preferenceRepository: CustomAttributesRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {
    val alertsState: MutableLiveData<OnceValue<List<NotificationPreference>>> = MutableLiveData()
    val alertsLiveData: MutableLiveData<List<NotificationPreference>> = MutableLiveData()
    val phoneNumberState: SingleEventLiveData<OnceValue<CustomAttributeEntity>> = SingleEventLiveData()

    // "N/A" means no id is stored yet
    var phoneNumber: String = "N/A"
    /**
     * Each channel field holds the id returned when that channel's preference was created, and
     * disableChannel uses it to delete the preference.
     */
    var emailValue = "N/A"
    var smsValue = "N/A"
    var pushValue = "N/A"
    var alexaValue = "N/A"

    /** Loads the account's notification preferences: each channel's stored id and the list. */
    suspend fun fetchNotificationPreferences() = FetchNotificationPreferences(this).fetch()

    /**
     * An unknown type, or a channel whose id is still "N/A", returns before any request is made.
     */
    suspend fun disableChannel(type: String) {

        val alert = when (type) {
            "sms" -> smsValue
            "push" -> pushValue
            "alexa" -> alexaValue
            "email" -> emailValue
            else -> "N/A"
        }

        if (alert == "N/A") return

        val request = notificationRepository.service.deleteNotificationPreference(alert)
        // The response is not checked, so the id below is reset whenever this call returns.
        notificationRepository.requestExecutor.executeSafely(request, true)

        when (type) {
            "sms" -> smsValue = "N/A"
            "push" -> pushValue = "N/A"
            "alexa" -> alexaValue = "N/A"
            "email" -> emailValue = "N/A"
        }

        val prefResponse = notificationRepository.loadPreferences()
        // data?.data falls back to an empty list when the load returns no body.
        alertsLiveData.postValue(prefResponse.data?.data ?: emptyList())
    }

    suspend fun loadAlert(type: String) {
        val request = notificationRepository.service.createNotificationPreference(type)
        val response = notificationRepository.requestExecutor.executeSafely(request, true)

        // With no response data, neither the ids nor the list change.
        val result = response.data ?: return

        // The stored id is chosen by the response's notificationType, not by the type argument; an
        // unmatched type stores nothing but still reloads the list.
        when (result.notificationType) {
            "sms" -> smsValue = result.notificationId
            "push" -> pushValue = result.notificationId
            "alexa" -> alexaValue = result.notificationId
            "email" -> emailValue = result.notificationId
        }

        val prefResponse = notificationRepository.loadPreferences()
        alertsLiveData.postValue(prefResponse.data?.data ?: emptyList())
    }

    suspend fun updatePhoneNumber(status: Boolean) {
        // Writes status as "true" or "false" to the attribute keyed by phoneNumber, which is still
        // "N/A" on the first call.
        val response = preferenceRepository.updateAttribute(phoneNumber, status.toString())

        val result = response.data
        if (result != null) {
            // The returned id replaces phoneNumber, so later calls address the same attribute.
            phoneNumber = result.id
        }

        // Only enabling reloads the preference list; disabling returns right after the attribute
        // update.
        if (!status) return

        val prefResponse = notificationRepository.loadPreferences()
        alertsLiveData.postValue(prefResponse.data?.data ?: emptyList())
    }

    /**
     * Returns true only when the cached profile loads successfully and its phone number is
     * non-empty and differs from the number SendVerificationCodeAction refuses. A null profile or
     * any other load state gives false.
     */
    suspend fun hasCustomPhoneNumber(): Boolean {
        val userId = authStorage.getUserProfile().id ?: ""

        val response = phoneNumberRepository.fetchUserCached(userId)

        if (response.status == LoadState.SUCCESS) {
            val result = response.data ?: return false

            val hasPhoneNumber =
                !result.phoneNumber.isNullOrEmpty() && result.phoneNumber != "+18005550100"
            return hasPhoneNumber
        }
        return false
    }
}
