/*
 * Describes an alert record as Gson reads it from JSON: each property is bound to its snake_case
 * key by @SerializedName, and the message and three classification objects are decoded as nested
 * data classes in the same pass. Only notificationType, priorityLevel and type are declared
 * nullable. Gson fills fields reflectively, so a key missing for a non-null property still leaves
 * it null at runtime.
 */
package app.entity

import com.google.gson.annotations.SerializedName

/**
 * Timestamps and ids stay raw strings here; nothing in this class parses or validates them.
 */
data class AlertEntity(
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("id") val id: String,
    @SerializedName("message") val message: Message,
    @SerializedName("target") val target: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("was_read") val wasRead: Boolean,
    @SerializedName("notification_type") val notificationType: NotificationType?,
    @SerializedName("priority_level") val priorityLevel: PriorityLevel?,
    @SerializedName("type") val type: Type?
) {
    /**
     * Holds the same alert body twice, as html and as raw text, alongside its title.
     */
    data class Message(
        @SerializedName("html") val html: String,
        @SerializedName("raw") val raw: String,
        @SerializedName("title") val title: String
    )

    data class NotificationType(
        @SerializedName("allow_topic") val allowTopic: Boolean,
        @SerializedName("description") val description: String,
        @SerializedName("name") val name: String,
        @SerializedName("slug") val slug: String
    )

    /**
     * precedence is the only numeric field among the nested types.
     */
    data class PriorityLevel(
        @SerializedName("description") val description: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("name") val name: String,
        @SerializedName("precedence") val precedence: Int,
        @SerializedName("slug") val slug: String
    )

    data class Type(
        @SerializedName("description") val description: String,
        @SerializedName("icon") val icon: String,
        @SerializedName("name") val name: String,
        @SerializedName("slug") val slug: String
    )
}
