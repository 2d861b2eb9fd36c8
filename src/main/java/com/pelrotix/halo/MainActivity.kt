/*
 * The activity that, when created, locks to portrait if the is_portrait_only resource is true. It
 * then launches three jobs that refresh the auth session, construct a HashHelper and invoke a
 * SessionWatcher.
 */
package com.pelrotix.halo

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.auth2.AuthRepository
import app.di3.HaloActivityBase
import app.di.HashHelper
import app.di.SessionWatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util2.NetworkMonitor
import com.google.android.gms.common.api.PendingResult.StatusListener

@AndroidEntryPoint
class MainActivity: HaloActivityBase(0) {
    @JvmField
    var isStarted: Boolean = false
    @JvmField
    var isCreated: Boolean = false
    /** Kept here so that the home screen, when it is made again, asks the same manager. */
    var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager? = null
    @JvmField
    var hasPendingFlag: Boolean = false
    @JvmField
    var listener: StatusListener? = null

    @Inject
    lateinit var authRepository: AuthRepository
    @Inject
    lateinit var navigator: NetworkMonitor

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resources.getBoolean(R.bool.is_portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Each job runs in lifecycleScope, so it is cancelled when the activity is destroyed. The
        // three jobs are launched separately, and nothing orders them relative to one another.
        lifecycleScope.launch { authRepository.refreshSession() }
        lifecycleScope.launch { HashHelper(this@MainActivity) }
        // The trailing parentheses call the invoke operator on the SessionWatcher that was just
        // constructed, rather than only creating it.
        lifecycleScope.launch { SessionWatcher(this@MainActivity)() }
    }

    companion object {
        @JvmField
        val initialValue = 0
    }
}
