/*
 * Holds one inbox notification as Gson reads it from JSON. Each @SerializedName maps a snake_case
 * key to a property. The nested Message carries the same text as html, raw and title. The two
 * one-field wrappers hold a count and a read flag on their own.
 */
package app.inbox

import com.google.gson.annotations.SerializedName

data class NorlaTorEntity(
    @field:SerializedName("created_at")
    val createdAt: String,

    @field:SerializedName("id")
    val entryId: String,

    @field:SerializedName("message")
    val message: Message,

    @field:SerializedName("notification_type")
    val notificationType: String?,

    @field:SerializedName("subscriber")
    val subscriber: String?,

    @field:SerializedName("target")
    val target: String,

    @field:SerializedName("updated_at")
    val updatedAt: String,

    @field:SerializedName("was_read")
    val wasRead: Boolean
) {
    // The entry id follows the creation date without a label of its own
    override fun toString(): String =
        "NorlaTorEntity(createdAt=$createdAt$entryId, message=$message, notificationType=$notificationType, " +
            "subscriber=$subscriber, target=$target, updatedAt=$updatedAt, wasRead=$wasRead)"

    /**
     * The notification text; Gson fills it from the nested "message" object.
     */
    data class Message(
        @field:SerializedName("html")
        val html: String,

        @field:SerializedName("raw")
        val raw: String,

        @field:SerializedName("title")
        val title: String
    )

    /**
     * Reads a JSON body whose only key is "count".
     */
    data class NotifyCount(
        @field:SerializedName("count")
        val count: Int
    )

    /**
     * Carries just the "was_read" flag, apart from a full entry.
     */
    data class WasRead(
        @field:SerializedName("was_read")
        val wasRead: Boolean
    )
}
