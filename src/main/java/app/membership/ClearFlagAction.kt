/*
 * Callable that sets the shared visibility flag to false when invoked.
 */
package app.membership

import androidx.compose.runtime.MutableState

class ClearFlagAction(private val visible: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    visible.value = false
  }
}
