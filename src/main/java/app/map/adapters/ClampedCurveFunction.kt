/*
 * As a curve, runs the input through outputCurve and then clamps the result to [min, max]. As a
 * queue event, hands its StateUpdate to the listener.
 */
package app.map.adapters

import app.ui.bindings.EventSource
import app.ui.bindings.StateUpdate
import listeners.ListenerQueue

internal class ClampedCurveFunction(private val function: Any) : Curve, ListenerQueue.Event {
    override fun transform(i: Double): Double {
        val curveParams = function as CurveParams
        return curveParams.outputCurve.transform(i).coerceIn(curveParams.min, curveParams.max)
    }

    @Override
    override fun invoke(obj: Any?) {
        val update = function as StateUpdate
        (obj as EventSource.Listener).onStateUpdate(update)
    }
}
