/*
 * Fills an open dropdown with one clickable row per item, each labelled by labelFor.
 */
package app.dropdown

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

@Composable
fun <T> ColumnScope.DropdownMenuContent(
    items: List<T>,
    selectedValue: Ref.ObjectRef<T?>,
    onItemSelected: (T) -> Unit,
    expandedState: MutableState<Boolean>,
    labelFor: (T) -> String
) {
    // Each click writes the item into selectedValue before calling onItemSelected, so the callback
    // already sees it there, and then sets expandedState to false to close the menu.
    items.forEach { item ->
        DropdownMenuItem(
            onClick = {
                selectedValue.element = item
                onItemSelected(item)
                expandedState.value = false
            }
        ) {
            Text(labelFor(item))
        }
    }
}
