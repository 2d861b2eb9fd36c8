package permissions

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Whether the system would show its rationale for the permission, i.e. it was refused before but not for good. */
object PermissionHelper {
    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    fun check(activity: Activity, permission: String): Boolean = shouldShowRequestPermissionRationale(activity, permission)
}
