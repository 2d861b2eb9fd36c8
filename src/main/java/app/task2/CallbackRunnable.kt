/*
 * Defers one of two actions chosen by kind: 0 adds a listener to an AnimationState, and any other
 * kind passes a Place2 to a PlaceCallback.
 */
package app.task2

import app.data.provider.Place2
import ip.PlaceCallback

class CallbackRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AnimationState).listeners.add(argument as AnimationState.Listener)
            else -> (target as PlaceCallback).onPlace(argument as Place2)
        }
    }
}
