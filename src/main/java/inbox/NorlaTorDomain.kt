/*
 * Holds one inbox notification: its message in html, raw and title forms, target, string
 * timestamps and read flag.
 */
package inbox

data class NorlaTorDomain(
        val createdAt: String,
        val id: String,
        val message: Message,
        val notificationType: String?,
        val subscriber: String?,
        val target: String,
        val updatedAt: String,
        val wasRead: Boolean
){
        data class Message(
                val html: String,
                val raw: String,
                val title: String
        )
}
