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


/**
 * The select field under the argument names the door sensor page uses: [label] over the field,
 * [options] to pick from, usable while [isNotFuture], [mapper] names each value.
 */
@Composable
fun <T> SelectDropdown(
    label: String,
    selectedValue: T,
    options: Iterable<T>,
    isNotFuture: Boolean = true,
    onValueChange: (T) -> Unit,
    mapper: (T) -> Any? = { it.toString() }
) = SelectDropdownField(
    titleText = label,
    selectedValue = selectedValue,
    dropdownValues = options.toList(),
    enabled = isNotFuture,
    onValueChange = onValueChange,
    labelFor = { mapper(it).toString() }
)

/**
 * The select field under the argument names the motion sensor page uses: [header] over the
 * field, [items] to pick from, [itemDescriptor] names each one.
 */
@Composable
fun <T> SelectDropdown(
    header: String,
    selectedItem: T,
    items: Collection<T>,
    enabled: Boolean = true,
    onItemSelect: (T) -> Unit,
    itemDescriptor: (T) -> String
) = SelectDropdownField(
    titleText = header,
    selectedValue = selectedItem,
    dropdownValues = items.toList(),
    enabled = enabled,
    onValueChange = onItemSelect,
    labelFor = itemDescriptor
)
