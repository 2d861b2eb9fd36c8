package app.dropdown

import androidx.compose.runtime.Composable

/**
 * The select field under the argument names the sensor pages use: [onSelected] gets the picked
 * value, [onTitle] names each value.
 */
@Composable
fun <T> SelectDropdown(
    titleText: String,
    selectedValue: T,
    dropdownValues: List<T>,
    enabled: Boolean = true,
    onSelected: (T) -> Unit,
    onTitle: (T) -> String
) = SelectDropdownField(
    titleText = titleText,
    selectedValue = selectedValue,
    dropdownValues = dropdownValues,
    enabled = enabled,
    onValueChange = onSelected,
    labelFor = onTitle
)

