package app.dropdown

import androidx.compose.runtime.MutableState

/**
 * Sets the mutable local state to the clicked item's value.
 */
class SetValueAction<T>(
    private val newValue: T?,
    private val state: MutableState<T?>
) : () -> Unit {
    /**
     * Writes the state only. No callback fires and nothing closes the menu.
     */
    override fun invoke() {
        state.value = newValue
    }
}
