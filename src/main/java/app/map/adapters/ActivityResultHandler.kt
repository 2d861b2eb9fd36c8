package app.map.adapters

import androidx.activity.result.ActivityResultCallback
import app.auth.SignInFragment2
import com.pelrotix.halo.ui.lock.LockHomeFragment
import results.LaunchResult

internal class ActivityResultHandler(private val owner: Any, private val kind: Int) : Curve, ActivityResultCallback<Any?> {
    override fun transform(i: Double): Double {
        val localeTagStore = owner as LocaleTagStore
        // Piecewise curve: below e*d the input is scaled by 1/d, otherwise it is (i^(1/a) - c) /
        // b. For example, with d = 2 and e = 0.5 the threshold is 1.0, so i = 0.5 gives 0.25.
        return if (i >= localeTagStore.e * localeTagStore.d) (Math.pow(i, 1.0 / localeTagStore.a) - localeTagStore.c) / localeTagStore.b else i / localeTagStore.d
    }

    @Override
    override fun onActivityResult(obj: Any?) {
        // kind 1 treats obj as a sign-in LaunchResult. Every other kind treats obj as a permission
        // grant.
        when (kind) {
            1 -> {
                val signInFragment2 = owner as SignInFragment2
                val m = obj as LaunchResult
                val facebook_request_code = m.code
                val FacebookLoginCallback = SignInFragment2.FacebookLoginCallback(signInFragment2)
                signInFragment2.facebookLoginManager.handleResult(facebook_request_code, m.data, FacebookLoginCallback)
            }
            else -> {
                val lockHomeFragment = owner as LockHomeFragment
                val isGranted = obj as Boolean?
                if (isGranted == true) {
                    lockHomeFragment.checkBluetoothPermission()
                }
            }
        }
    }
}
