/*
 * Routes activity results by kind. Kind 2 finishes Google sign-in for SignInFragment2. Any other
 * kind, after a true result, resumes the lock screen's location permission check.
 */
package app.ui.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.auth.SignInFragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.googleSignInCoroutine
import com.pelrotix.halo.ui.lock.LockHomeFragment
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class ResultCallback(val value: Any, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val fragment = value as app.auth.SignInFragment2
                val activityResult = result as ActivityResult

                // A result that is not RESULT_OK is only logged, and no message is shown to the
                // user.
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    Logger.tree.w(activityResult.toString())
                    return
                }

                // Only credential extraction and the launch call can throw inside this block.
                // Errors raised inside the launched coroutine are not caught here.
                try {
                    val credential = fragment.googleSignInClient.value.getSignInCredentialFromIntent(activityResult.data)
                    val model = fragment.viewModel
                    val id = credential.id
                    // The credential id is read before launch, and the sign-in runs on the io
                    // dispatcher in viewModelScope.
                    model.viewModelScope.launch(model.dispatchers.io()) { model.googleSignInCoroutine(id) }
                } catch (e: Exception) {
                    Logger.tree.e(e)
                    FragmentDialogs.showSnackbar(fragment, fragment.getString(R.string.alexa_authorization_error))
                }
            }

            else -> {
                val fragment = value as LockHomeFragment

                // A null or false result does nothing.
                if ((result as Boolean?) == true) {
                    fragment.checkLocationPermission()
                }
            }
        }
    }
}
