/*
 * Wraps Android logging: each method prefixes the tag with "TRuntime." and logs only when that tag
 * is loggable at its level, 3 (Log.DEBUG) for debug, which formats one argument, and 6 (Log.ERROR)
 * for error.
 */
package app.log;

import android.util.Log;

public final class AppLog {
    public static void debug(String tag, String format, Object arg) {
        String fullTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(fullTag, 3)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Exception exception) {
        String fullTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(fullTag, 6)) {
            Log.e(fullTag, message, exception);
        }
    }
}
