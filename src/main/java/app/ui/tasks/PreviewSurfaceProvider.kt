/*
 * Does one of two jobs, depending on which interface method is called. attach gives a Surface to a
 * request and completes the completer with the result handed back. invoke logs a Throwable through
 * a LogCallback, using argument as a message prefix.
 */
package app.ui.tasks

import android.view.Surface
import app.executors.Dispatchers
import app.futures.CompleterHolder
import logging.Logger2
import app.tasks.LogCallback
import app.tasks.LogMessages
import com.mapbox.bindgen.Expected

class PreviewSurfaceProvider(
    private val target: Any?,
    private val argument: Any?
) : CompleterHolder.CompleterCallback<Any?>, Expected.Transformer<Any, Any> {
    public override fun attach(completer: CompleterHolder.Completer<Any?>): Any {
        val obj = target as androidx.camera.view.e_2
        val surface = argument as Surface
        Logger2.log("TextureViewImpl", "Surface set on Preview.")
        val request = obj.h
        // The lambda passes whatever result it receives straight to completer.set.
        request.a(surface, Dispatchers.executor(), { result -> completer.set(result) })
        return "provideSurface[request=$request surface=$surface]"
    }

    public override fun invoke(value: Any): Any {
        val logCallback = target as LogCallback
        val tag = argument as String
        val throwable = value as Throwable
        // The tag is joined without a separator, so "Scan " yields "Scan failed for response: ".
        logCallback.log(LogMessages.of("${tag}failed for response: ", throwable))
        return Unit
    }
}
