/*
 * Holds one alert sent to a device as an immutable value, including its message text and the
 * optional notification type, priority level and type described by the nested value classes.
 */
package app.alert

import org.joda.time.DateTime

/**
 * The last three properties are nullable, so any reader must handle an alert that lacks a
 * notification type, a priority level or a type.
 */
data class AlertDomain(
    val createdAt: DateTime,
    val deviceId: String,
    val id: String,
    val message: Message,
    val target: String,
    val updatedAt: DateTime,
    val wasRead: Boolean,
    val notificationType: NotificationType?,
    val priorityLevel: PriorityLevel?,
    val type: Type?
) {
    data class Message(
        val html: String,
        val raw: String,
        val title: String
    )

    data class NotificationType(
        val allowTopic: Boolean,
        val description: String,
        val name: String,
        val slug: String
    )

    data class PriorityLevel(
        val description: String,
        val icon: String,
        val name: String,
        val precedence: Int,
        val slug: String
    )

    data class Type(
        val description: String,
        val icon: String,
        val name: String,
        val slug: String
    )
}
