/*
 * On a denied permission result, shows a long toast on ResourcesFragment2. A grant does nothing
 * here.
 */
package app.ui.bindings

import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.resources.ResourcesFragment2
import toasts.YToast

class ResourcesPermissionObserver(val owner: Any?) : PlayerInternal.UpdateListener<Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(eventData: Any?) {
        val resources = owner as ResourcesFragment2
        val result = eventData as Boolean?
        if (!result!!) {
            YToast.showToast(resources, R.string.resources_no_permission, emptyArray<Any>(), Toast.LENGTH_LONG)
        }
    }
}
