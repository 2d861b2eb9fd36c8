// Stand-in for Firebase Cloud Messaging's delivery: hands a run's push message, as the RemoteMessage the library would build,
// to the app's MessagingService.
// How to use: deliverPush(service, mapOf("device_id" to id), title = "…", body = "…")
package hosts.lan

import android.os.Bundle
import com.google.firebase.messaging.Constants.MessageNotificationKeys
import com.google.firebase.messaging.Constants.MessagePayloadKeys
import com.google.firebase.messaging.RemoteMessage
import com.pelrotix.halo.firebase.MessagingService

fun deliverPush(service: MessagingService, data: Map<String, String>, title: String? = null, body: String? = null, from: String? = null) {
    val bundle = Bundle()
    data.forEach(bundle::putString)
    from?.let { bundle.putString(MessagePayloadKeys.FROM, it) }
    if (title != null || body != null) {
        bundle.putString(MessageNotificationKeys.ENABLE_NOTIFICATION, "1")
        title?.let { bundle.putString(MessageNotificationKeys.TITLE, it) }
        body?.let { bundle.putString(MessageNotificationKeys.BODY, it) }
    }
    service.onMessageReceived(RemoteMessage(bundle))
}
