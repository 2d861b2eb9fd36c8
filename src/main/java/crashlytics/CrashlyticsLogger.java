/*
 * Logging facade over Android's Log under the FirebaseCrashlytics tag, used through one shared
 * instance.
 */
package crashlytics;

import android.util.Log;

public final class CrashlyticsLogger {
   public static final CrashlyticsLogger instance;

   public final boolean isLoggable(int priority) {
      // INFO (4) and higher always pass. Lower levels pass only if the tag is enabled: debug (3)
      // needs the tag's level set to DEBUG, while warn (5) always logs.
      return 4 <= priority || Log.isLoggable("FirebaseCrashlytics", priority);
   }

   public final void debug(String message) {
      if (this.isLoggable(3)) {
         Log.d("FirebaseCrashlytics", message, (Throwable)null);
      }

   }

   public final void verbose(String message) {
      if (this.isLoggable(2)) {
         Log.v("FirebaseCrashlytics", message, (Throwable)null);
      }

   }

   public final void warn(String message, Exception e) {
      if (this.isLoggable(5)) {
         Log.w("FirebaseCrashlytics", message, e);
      }

   }

   static {
      instance = new CrashlyticsLogger();
   }
}
