package app.notifications2

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key notification_type onto notificationType; id keeps its name.
 */
data class NotificationPreferenceEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("notification_type")
    val notificationType: String
)
