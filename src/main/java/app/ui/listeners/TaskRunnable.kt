/*
 * Runs one of three tasks picked by kind, casting first and second to types specific to that kind.
 * It either releases a surface and a texture, registers a provider, or signals that a load has
 * started.
 */
package app.ui.listeners

import android.graphics.SurfaceTexture
import android.view.Surface
import app.data.provider.LoadCallbacks
import app.data.provider.ResultsCallback
import components.LazyProviderSet
import app.providers.ValueProvider

class TaskRunnable(val kind: Int, val first: Any, val second: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val surface = first as Surface
                val surfaceTexture = second as SurfaceTexture
                surface.release()
                surfaceTexture.release()
            }

            1 -> {
                val providerSet = first as LazyProviderSet
                val provider = second as ValueProvider<*>
                // Locking providerSet makes the resolved check and the add a single step. Before
                // values resolve, the provider waits in pendingProviders, and afterwards its value
                // is fetched and added at once.
                synchronized(providerSet) {
                    if (providerSet.resolvedValues == null) {
                        providerSet.pendingProviders.add(provider)
                    } else {
                        providerSet.resolvedValues.add(provider.get())
                    }
                }
            }

            else -> {
                val listener = first as LoadCallbacks
                val dataProviderEngine = second as ResultsCallback
                listener.onStarted()
            }
        }
    }
}
