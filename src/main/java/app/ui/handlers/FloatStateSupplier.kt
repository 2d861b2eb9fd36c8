package app.ui.handlers

import state.FloatStateHolder
import state.ValueState

class FloatStateSupplier(stateHolder: FloatStateHolder) : Function0<Float> {
  private val `state`: ValueState = stateHolder

  /**
   * Reads the current value on every call. It must be a Number, or the cast throws.
   */
  override fun invoke(): Float = (state.`value` as Number).toFloat()
}
