package permissions

import android.app.Activity
import androidx.core.app.ActivityCompat

/** The questions the screens ask about a permission before they request it. */
object PermissionChecker {
    /** Whether the system would show its rationale: the permission was refused before, but not for good. */
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** The same question under the name the avatar screen asks it. */
    fun isPermissionDenied(activity: Activity, permission: String): Boolean = shouldShowRationale(activity, permission)
}
