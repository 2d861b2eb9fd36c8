package app.notifications2

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys id and notification_type onto notificationId and notificationType.
 */
data class NotificationPreferenceEntity(
    @SerializedName("id")
    val notificationId: String,
    @SerializedName("notification_type")
    val notificationType: String
)
