package app.lornelin

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

/**
 * [ActivityResultCallback] for a Boolean activity result.
 *
 * Calls [AlbevoHomeFragment.checkBluetoothPermission] when the result is `true`.
 */
class HomeActivityResultCallback(
    private val fragment: AlbevoHomeFragment
) : ActivityResultCallback<kotlin.Boolean?> {
    override fun onActivityResult(result: Boolean?) {
        if (result == true) {
            fragment.checkBluetoothPermission()
        }
    }
}
