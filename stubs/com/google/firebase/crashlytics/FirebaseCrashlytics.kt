// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics is not served): keeps the collection switch locally and sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /** Whether collection was switched on; nothing is collected or sent either way. */
    var isCrashlyticsCollectionEnabled: Boolean = false
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    /** Logs the exception locally; nothing is sent. */
    fun recordException(throwable: Throwable) {
        android.util.Log.w("FirebaseCrashlytics", "recordException", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
