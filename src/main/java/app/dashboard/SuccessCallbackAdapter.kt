/*
 * Adapts a Kotlin lambda to OnSuccessListener and forwards each success result unchanged.
 */
package app.dashboard

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackAdapter(private val callback: (Any?) -> Unit): OnSuccessListener<Any> {
    override fun onSuccess(it: Any?) {
        callback(it)
    }
}
