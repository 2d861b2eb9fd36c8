package fonts

import android.content.Context

/**
 * Loads the font of [loader] using [context].
 */
suspend fun fontLoadContinuation(loader: CellularCallbacks, context: Context): Any? {
    // The result of CrashReport.load is returned unchanged, including null.
    return CrashReport.load(context, loader)
}
