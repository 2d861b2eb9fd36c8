package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dropdown.InputState
import com.valentinilk.shimmer.Shimmer

/**
 * TextInputField under the names the device screens pass: the field's [inputState] and its
 * [trailingIcon]. The caller's modifier sets the field's own padding, so none is added.
 */
@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    inputState: InputState,
    onValueChange: (String) -> Unit,
    trailingIcon: (@Composable () -> Unit)? = null,
) = TextInputField(
    modifier = modifier,
    state = inputState,
    onValueChange = onValueChange,
    content = trailingIcon,
    trailing = 0.dp,
)

/**
 * The shimmer that sweeps a placeholder while its data loads. [key] tells apart the shimmers one
 * screen runs side by side (rows, charts), so each keeps its own animation.
 */
@Composable
fun rememberLoadingShimmer(key: Int): Shimmer = key(key) { shimmerBrush() }

/**
 * SelectionDropdown under the names the device screens pass: the [selected] item, its
 * [itemLabel], [onSelect], a [loading] spinner in place of the arrow, [enabled] for whether the menu
 * opens at all, and a [title] above the selection.
 */
@Composable
fun <T> SelectionDropdown(
    modifier: Modifier = Modifier,
    items: List<T>,
    selected: T?,
    itemLabel: (T) -> String,
    onSelect: (T) -> Unit,
    loading: Boolean = false,
    enabled: Boolean = true,
    title: String? = null,
) = SelectionDropdown(
    modifier = modifier,
    items = items,
    selectedItem = selected,
    toPresentation = itemLabel,
    onSelectItem = onSelect,
    isRequired = loading,
    isOptional = enabled,
    helperText = title,
)
