package app.ui.handlers

import androidx.compose.runtime.FloatState as FloatStateHolder
import androidx.compose.runtime.State as ValueState

class FloatStateSupplier(stateHolder: FloatStateHolder) : Function0<Float> {
  private val `state`: ValueState<Float> = stateHolder

  /**
   * Reads the current value on every call. It must be a Number, or the cast throws.
   */
  override fun invoke(): Float = (state.`value` as Number).toFloat()
}
