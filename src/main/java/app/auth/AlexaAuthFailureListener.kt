/*
 * Reacts to a failed Play services task by passing the exception to Logger2.error and showing the
 * alexa_authorization_error string through the fragment's showSnackbar.
 */
package app.auth

import com.google.android.gms.tasks.OnFailureListener
import com.pelrotix.halo.R
import app.util2.showSnackbar
import logging.Logger2

class AlexaAuthFailureListener(val fragment: SignInFragment2) : OnFailureListener {

    override fun onFailure(e: Exception) {
        Logger2.error(e)
        val string = fragment.getString(R.string.alexa_authorization_error)
        fragment.showSnackbar(string)
    }
}
