// Stand-in for Google Play services' side of the phone's push registration, which a device has and Robolectric lacks:
// the served FirebaseMessaging asks an instance-ID provider (firebase-iid-interop's FirebaseInstanceIdInternal) for the
// phone's token when one is among the app's Firebase components; this one issues the token, one per install, made of a
// random instance id and the app's sender id, as the service does once the phone is registered.
// How to start: registerPushTokens(app) before FirebaseApp starts (Launcher does it); FirebaseMessaging.getInstance().token
package hosts.lan

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID
import org.robolectric.Shadows.shadowOf

class PushTokens(app: FirebaseApp) : FirebaseInstanceIdInternal {
    private val id = UUID.randomUUID().toString().replace("-", "").take(22)
    private val token = "$id:${app.options.gcmSenderId}-${UUID.randomUUID()}"

    override fun getId() = id
    override fun getToken(): String = token
    override fun getTokenTask(): Task<String> = Tasks.forResult(token)
    override fun deleteToken(senderId: String, scope: String) {}
    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}

    class Registrar : ComponentRegistrar {
        override fun getComponents(): List<Component<*>> = listOf(
            Component.builder(FirebaseInstanceIdInternal::class.java).add(Dependency.required(FirebaseApp::class.java))
                .factory { PushTokens(it.get(FirebaseApp::class.java)) }.build())
    }
}

/** Lists [PushTokens] among the app's Firebase components, where FirebaseApp looks for them at its start (its discovery service's meta-data). */
fun registerPushTokens(app: Application) {
    val discovery = ComponentName(app, "com.google.firebase.components.ComponentDiscoveryService")
    val info = app.packageManager.getServiceInfo(discovery, PackageManager.GET_META_DATA)
    info.metaData.putString("com.google.firebase.components:${PushTokens.Registrar::class.java.name}", ComponentRegistrar::class.java.name)
    shadowOf(app.packageManager).addOrUpdateService(info)
}
