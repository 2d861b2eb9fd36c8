/*
 * Requests a set of runtime permissions through an activity result. createIntent packs the
 * permission names into an Intent under EXTRA_PERMISSIONS. getSynchronousResult answers at once
 * when nothing needs asking. parseResult pairs the returned names with their grant codes by index,
 * so the launched activity must return names and results in matching order.
 */
package activity.result.contract

import activity.result.contract.ActivityResultContract.SynchronousResult
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun createIntent(
        context: ComponentActivity,
        input: Array<String>
    ): Intent {
        return Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, input)
    }

    /**
     * If all [permissions][input] have already been granted, Return a map that returns
     * `true` for each permission in [input]. An empty [input] gives an empty map.
     * Otherwise, returns `null`.
     */
    override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request is answered at once with an empty map, so no activity is launched.
        if (input.isEmpty()) {
            return SynchronousResult<Map<String, Boolean>>(emptyMap())
        }

        // `all` stops at the first permission not yet granted. One such permission makes the
        // result null, and the request is then launched.
        val readPermissionGranted = input.all { permission ->
            ContextCompat
                .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        // If all permissions are granted, immediately return a satisfied promise
        return if (readPermissionGranted) {
            // Map capacity large enough to hold every permission without rehashing
            val expectedSize = input.size
            // Sizes the map so it never resizes at load factor 0.75: 2 permissions give 3, and 30
            // give (30/0.75+1)=41. The next line then raises anything below 16 to 16.
            val mapCapacity = if (expectedSize < 3) expectedSize + 1 else (expectedSize / 0.75f + 1.0f).toInt()
            val capacity = 16.coerceAtLeast(mapCapacity)
            val map = LinkedHashMap<String, Boolean>(capacity)
            for (element in input) {
                // Insertion order follows the input, and a repeated permission name keeps a single
                // entry.
                map[element] = true
            }
            SynchronousResult<Map<String, Boolean>>(map)
        } else null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A cancelled result or a missing data Intent yields an empty map, not a map of denials.
        if (intent == null || resultCode != Activity.RESULT_OK) return emptyMap()
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()

        // Pairs names and grant codes by position. zip drops the extras when the arrays differ in
        // length, and toMap keeps the last value for a repeated name. For example, [CAMERA,
        // LOCATION] with [GRANTED, DENIED] gives {CAMERA=true, LOCATION=false}.
        return permissions.toList().zip(grantResults.map { result ->
            result == PackageManager.PERMISSION_GRANTED
        }).toMap()
    }

    companion object {
        const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

        /**
         * The same key carries the requested names out in createIntent and is read back for the
         * returned names in parseResult.
         */
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"

        const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
