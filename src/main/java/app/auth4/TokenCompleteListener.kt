/*
 * Receives the result of a token fetch. On failure it logs the exception and publishes the literal
 * "Error" to the view model. On success it stores the token in preferences under FCMTOKEN and then
 * publishes it.
 */
package app.auth4

import app.auth3.PreferenceUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pelrotix.halo.domain.auth.TokenViewModel
import timber.log.Timber

class TokenCompleteListener(private val viewModel: TokenViewModel) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            // The tag applies to the next Timber call, so the error below is logged under it.
            Timber.tag("retrieveFirebaseToken")
            Timber.e(task.exception)
            viewModel.fcmToken.setValue("Error")
        } else {
            val token = task.result
            val msg = token.toString()
            val editor = PreferenceUtils.editorFor(viewModel.authStorage.preferences, "preferences", "FCMTOKEN")
            if (msg != null) {
                editor.putString("FCMTOKEN", msg)
            }
            // apply commits the edit asynchronously, so the token is published without waiting for
            // the write to disk.
            editor.apply()
            viewModel.fcmToken.setValue(token)
        }
    }
}
