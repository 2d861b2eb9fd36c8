package logging

import timber.log.Timber

/**
 * The app's log calls. Each goes to Timber, so the trees planted at start (the Rollbar tree, which
 * reports errors) receive it. A message may be text, any value (logged as its text) or a Throwable;
 * a tag, where given, names the caller.
 */
object Logger2 {
    @JvmStatic val instance: Logger2 get() = this
    @JvmStatic val logger: Logger2 get() = this
    @JvmStatic val shared: Logger2 get() = this
    @JvmStatic val Default: Logger2 get() = this
    @JvmStatic val Companion: Logger2 get() = this
    @JvmStatic val tree: Logger2 get() = this
    @JvmStatic val Forest: Logger2 get() = this

    private fun write(priority: Int, message: Any?, tag: String?) {
        if (tag != null) Timber.tag(tag)
        if (message is Throwable) Timber.log(priority, message) else Timber.log(priority, message.toString())
    }

    @JvmStatic @JvmOverloads fun log(message: Any?, tag: String? = null) = write(android.util.Log.DEBUG, message, tag)
    @JvmStatic fun logMessage(message: Any?) = log(message)
    @JvmStatic fun d(message: Any?) = log(message)
    @JvmStatic fun debug(message: Any?) = log(message)
    @JvmStatic fun i(message: Any?) = write(android.util.Log.INFO, message, null)
    @JvmStatic fun info(message: Any?) = i(message)
    @JvmStatic fun logEvent(event: String) = i(event)
    @JvmStatic fun warn(message: Any?) = write(android.util.Log.WARN, message, null)
    @JvmStatic fun warning(message: Any?) = warn(message)
    @JvmStatic fun w(message: Any?) = warn(message)
    @JvmStatic @JvmOverloads fun logError(message: Any?, tag: String? = null) = write(android.util.Log.ERROR, message, tag)
    @JvmStatic fun e(message: Any?) = logError(message)
    @JvmStatic fun error(exception: Any?) = logError(exception)
    @JvmStatic fun tag(tag: String): Timber.Tree = Timber.tag(tag)
}
