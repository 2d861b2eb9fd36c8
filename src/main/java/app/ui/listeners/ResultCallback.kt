package app.ui.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.auth.SignInFragment
import app.util2.FragmentDialogs
import colorspace.DoubleTransform
import colorspace.TransferCurve
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.GoogleSignInCoroutine
import com.pelrotix.halo.ui.lock.LockHomeFragment
import kotlinx.coroutines.launch
import futures.CompleterHolder.Completer
import futures.CompleterHolder.CompleterCallback
import identity.GoogleSignInApi
import kotlin.math.pow
import logging.Logger2 as Logger

/**
 * kind 2 handles the sign-in result and any other kind handles the lock permission result. The
 * other callbacks each cast value to their own type.
 */
class ResultCallback(val value: Any, val kind: Int) : CompleterCallback, DoubleTransform, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val fragment = value as SignInFragment
                val activityResult = result as ActivityResult

                // A non-OK result is only logged, and no sign-in is attempted.
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    Logger.tree.w(activityResult.toString())
                    return
                }

                // A failure while reading the credential or launching sign-in is logged and shown
                // as a snackbar instead of being thrown.
                try {
                    val credential = (fragment.googleSignInClient.value as GoogleSignInApi).getSignInCredentialFromIntent(activityResult.data)
                    val model = fragment.getViewModel()
                    val id = credential.id
                    model.viewModelScope.launch(model.dispatchers.io(), block = GoogleSignInCoroutine(model, id, null))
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

    /**
     * This is piecewise. For example, with a=2, b=1, c=0, f=0, e=0.1 and d=1, t=0.25 is at least
     * 0.1, so it gives sqrt(0.25)=0.5.
     */
    override fun transform(t: Double): Double {
        val bounds = value as TransferCurve

        val start = bounds.e
        val end = bounds.d
        // Values at or above e*d take the power branch. Smaller values take the linear branch
        // (t-g)/d.
        return if (t >= start * end) {
            ((t - bounds.f).pow(1.0 / bounds.a) - bounds.c) / bounds.b
        } else {
            (t - bounds.g) / bounds.d
        }
    }

    override fun attachCompleter(completer: Completer): Any {
        val sessionHost = this.value as CameraSessionHost
        // Runs on the host's executor, and the completer is handed to the task.
        sessionHost.executor.execute(SessionConfigUpdateTask(sessionHost, completer))
        return "updateSessionConfigAsync"
    }
}
