/*
 * Configures process-wide settings once at app start. It relaxes the main-thread StrictMode
 * policy, picks a day or night theme from the stored preference, and sends Timber logs to
 * RollbarLogTree. It also turns on Crashlytics collection and registers a silent download
 * notification channel that stays private on the lock screen.
 */
package com.pelrotix.halo

import android.app.Notification.VISIBILITY_PRIVATE
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.content.Context
import android.os.StrictMode
import android.os.StrictMode.ThreadPolicy
import androidx.appcompat.app.AppCompatDelegate
import app.di3.HaloApplicationBase
import app.logging.RollbarLogTree
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import app.util2.PreferenceStore
import timber.log.Timber

class HaloApplication : HaloApplicationBase() {
    @Inject
    lateinit var preferencesStorage: PreferenceStore

    override fun onCreate() {
        // super.onCreate must run first, because preferencesStorage is lateinit and reading it
        // before injection would throw UninitializedPropertyAccessException.
        super.onCreate()
        StrictMode.getThreadPolicy()
        // permitAll lets the main thread do disk and network work without StrictMode flagging it.
        val policy: ThreadPolicy = ThreadPolicy.Builder()
            .permitAll()
            .build()
        StrictMode.setThreadPolicy(policy)
        if (preferencesStorage.isDarkMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        Timber.plant(RollbarLogTree())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        val manager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name: CharSequence = this.getString(R.string.notification_channel_title_download)
        val mChannel = NotificationChannel("com.pelrotix.halo.DOWNLOAD_CHANNEL", name, IMPORTANCE_DEFAULT)
        mChannel.lockscreenVisibility = VISIBILITY_PRIVATE
        mChannel.enableLights(false)
        mChannel.enableVibration(false)
        mChannel.setSound(null, null)
        mChannel.description = this.getString(R.string.notification_channel_description_download)
        // Creating a channel whose id already exists does not reset settings the user has changed,
        // so running this on every start is harmless.
        manager.createNotificationChannel(mChannel)
    }
}
