package app.auth

import com.google.android.gms.tasks.OnSuccessListener

/** Forwards a task's result to [callback]. */
class SuccessListener(private val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    /**
     * The result arrives untyped as Any?, so the callback must cast it.
     */
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
