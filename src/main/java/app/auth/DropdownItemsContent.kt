/*
 * Emits one DropdownMenuItem per option string; tapping it reports that string through onSelect
 * and then sets selectedState to false.
 */
package app.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ColumnScope.DropdownItemsContent(
    options: List<String>,
    onSelect: (String) -> Unit,
    selectedState: MutableState<Boolean>
) {
    for (opt in options) {
        // Keyed by onSelect and opt, so the click lambda is rebuilt only when either of them
        // changes.
        val onClick = remember(onSelect, opt) {
            {
                onSelect(opt)
                selectedState.value = false
            }
        }
        DropdownMenuItem(onClick = onClick, content = {
            Text(text = opt)
        })
    }
}
