/*
 * Routes an activity result to one of two fragments, chosen by kind. Kind 1 expects a
 * SignInFragment2 owner and passes the result's code and data to its login manager. Any other kind
 * expects a LockHomeFragment owner and a Boolean grant; a mismatched owner makes the cast throw.
 */
package app.map.adapters

import androidx.activity.result.ActivityResultCallback
import app.auth.SignInFragment2
import com.pelrotix.halo.ui.lock.LockHomeFragment
import com.facebook.CallbackManager.ActivityResultParameters as LaunchResult

internal class ActivityResultHandler(private val owner: Any, private val kind: Int) : ActivityResultCallback<Any?> {
    @Override
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            1 -> {
                val signInFragment2 = owner as SignInFragment2
                val m = obj as LaunchResult
                val facebook_request_code = m.resultCode
                val FacebookLoginCallback = app.auth.FacebookLoginCallback(signInFragment2)
                signInFragment2.facebookLoginManager.onActivityResult(facebook_request_code, m.data, FacebookLoginCallback)
            }
            else -> {
                val lockHomeFragment = owner as LockHomeFragment
                // A null result counts as not granted, so only true starts the Bluetooth check.
                val isGranted = obj as Boolean?
                if (isGranted == true) {
                    lockHomeFragment.checkBluetoothPermission()
                }
            }
        }
    }
}
