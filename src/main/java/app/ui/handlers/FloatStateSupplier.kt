/*
 * Reads the held float state on every call, so each caller gets its current value.
 */
package app.ui.handlers

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State

class FloatStateSupplier(stateHolder: FloatState) : Function0<Float> {
  private val `state`: State<Float> = stateHolder

  override fun invoke(): Float = (state.`value` as Number).toFloat()
}
