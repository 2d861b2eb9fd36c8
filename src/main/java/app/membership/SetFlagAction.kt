/*
 * Callable that sets the shared visibility flag to true when invoked.
 */
package app.membership

import androidx.compose.runtime.MutableState

class SetFlagAction(private val visible: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    visible.value = true
  }
}
