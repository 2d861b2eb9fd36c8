/*
 * Defers a call chosen by kind: 0 calls retry on a CellularCallbacks target, and any other kind
 * invokes the target as a no-argument function.
 */
package app.task2

class FunctionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val cr = target as CellularCallbacks
                cr.retry()
            }
            else -> {
                val fn = target as () -> Unit
                fn.invoke()
            }
        }
    }
}
