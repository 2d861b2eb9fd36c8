package app.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import theme.borderColor
import app.util2.HaloTypography

/**
 * A dropdown selection field that displays a list of selectable values when the arrow is tapped.
 *
 * This composable provides a dropdown UI pattern with a header showing the currently selected
 * value and an arrow indicator. When expanded, a menu of all available values appears,
 * allowing the user to select from them.
 *
 * @param T The type of values in the dropdown items.
 * @param titleText The label text displayed above the selected value.
 * @param selectedValue The currently selected value to display.
 * @param dropdownValues The list of values available for selection.
 * @param enabled Whether the field is interactive and can be expanded/selected.
 * @param loading Whether the field should show a loading state (disables interaction and shows a spinner).
 * @param paddingValues Custom padding around the entire composable. Defaults to 16.dp horizontal.
 * @param onValueChange Callback triggered when a value is selected from the dropdown.
 * @param labelFor Lambda function that converts a value to its display string. Defaults to [Any.toString].
 */
@Composable
fun <T> SelectDropdownField(
    titleText: String,
    selectedValue: T,
    dropdownValues: List<T>,
    enabled: Boolean = true,
    loading: Boolean = false,
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 16.dp
    ),
    onValueChange: (T) -> Unit,
    labelFor: (T) -> String = SelectDropdown
) {
    // Tracks whether the dropdown menu is currently expanded (visible) or collapsed (hidden).
    // This state is local to the composable and toggles when the arrow is clicked.
    var expanded by remember { mutableStateOf(false) }

    // Value shown in the header; replaced when an item is picked from the menu.
    var currentValue = selectedValue

    // A Surface that renders a card-like container with rounded corners,
    // a thin border and a background color.
    Surface(
        modifier = Modifier
            .padding(paddingValues)
            .alpha(if (enabled) 1f else 0.5f),
        shape = RoundedCornerShape(10.dp),
        color = Color.White,
        border = BorderStroke(1.dp, borderColor()),
    ) {
        // Root layout of the card's contents.
        // fillMaxWidth() ensures the box spans the full width of its parent.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
        ) {
            // Displays the header of the field, containing the label and selected value.
            // The top and bottom padding are set to 8dp, the start padding to 16dp.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
            ) {
                // The title is 14sp regular in primary_54, set above the 16sp bold value.
                Text(
                    text = titleText,
                    color = colorResource(R.color.primary_54),
                    fontSize = 14.sp,
                    fontFamily = HaloTypography.regularFontFamily(),
                )
                // This reads the local currentValue, which is set back to selectedValue each time
                // this composable function runs. With the default labelFor, a null value shows as
                // the text "null".
                Text(
                    text = (labelFor)(currentValue),
                    color = colorResource(R.color.primary_100),
                    fontSize = 16.sp,
                    fontFamily = HaloTypography.boldFontFamily(),
                )
            }
            // Arrow area at the end of the header; clicking it toggles the dropdown expansion.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(16.dp)
                    .clickable(enabled = enabled && !loading) { expanded = !expanded }
            ) {
                // While loading, the spinner takes the arrow's place and the click handler above
                // is disabled. expanded is not reset here, so a menu opened before loading began
                // stays open until it is dismissed.
                if (loading) {
                    // At 20dp it is smaller than the 24dp arrow, so this end box is 4dp smaller
                    // each way while loading.
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                } else {
                    // The arrow points up while the menu is expanded and down otherwise. It
                    // follows the same expanded state that the menu reads.
                    Icon(
                        painter = painterResource(
                            if (expanded)
                                R.drawable.ic_arrow_up
                            else
                                R.drawable.ic_arrow_down
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colorResource(R.color.primary_100)
                    )
                }
            }
        }

        // The menu with all values; dismissing it collapses the dropdown.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(colorResource(R.color.dropdown_background), RectangleShape)
        ) {
            // Each item shows its label; a click stores and reports the value and collapses the menu.
            dropdownValues.forEach { value ->
                DropdownMenuItem(
                    onClick = {
                        currentValue = value
                        onValueChange(value)
                        expanded = false
                    }
                ) {
                    // This uses the same labelFor as the header, so items and the selected value
                    // read alike. An empty dropdownValues gives a menu with no items.
                    Text(text = (labelFor)(value))
                }
            }
        }
    }
}

/**
 * A read-only dropdown-style field that displays the current selection.
 *
 * This composable displays a card-like container with a title and the currently selected value.
 * It keeps the look of [SelectDropdownField] (border, rounded corners, same padding) but without
 * the interactive expansion/dropdown list functionality.
 *
 * @param T The type of the selected value.
 * @param titleText The label text displayed above the selected value.
 * @param selectedValue The currently selected value to display.
 * @param enabled Whether the field is enabled (defaults to true). When disabled, the opacity is reduced.
 * @param loading Whether the field is in a loading state. Shows a spinner at the end of the field.
 * @param paddingValues Custom padding around the composable. Defaults to 16.dp horizontal.
 * @param labelFor Lambda to convert a value to its display string. Defaults to [Any.toString].
 */
@Composable
fun <T> DropdownRowField(
    titleText: String,
    selectedValue: T,
    enabled: Boolean = true,
    loading: Boolean = false,
    paddingValues: PaddingValues = PaddingValues(
        horizontal = 16.dp
    ),
    labelFor: (T) -> String = StringifyDefaultLambda
) {
    // A Surface that renders a card-like container with rounded corners,
    // a thin border and a background color.
    Surface(
        modifier = Modifier
            .padding(paddingValues)
            .alpha(if (enabled) 1f else 0.5f),
        shape = RoundedCornerShape(10.dp),
        color = Color.White,
        border = BorderStroke(1.dp, borderColor()),
    ) {
        // Root layout of the card's contents.
        // fillMaxWidth() ensures the box spans the full width of its parent.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
        ) {
            // Displays the header of the field, containing the label and selected value.
            // The top and bottom padding are set to 8dp, the start padding to 16dp.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
            ) {
                // This uses the same title styling as SelectDropdownField, so the two fields match
                // when shown together.
                Text(
                    text = titleText,
                    color = colorResource(R.color.primary_54),
                    fontSize = 14.sp,
                    fontFamily = HaloTypography.regularFontFamily(),
                )
                // This reads selectedValue directly and keeps no local selection, so only the
                // caller can change what is shown.
                Text(
                    text = (labelFor)(selectedValue),
                    color = colorResource(R.color.primary_100),
                    fontSize = 16.sp,
                    fontFamily = HaloTypography.boldFontFamily(),
                )
            }

            // There is no click handler, so this field never expands. Even when empty, the 16dp
            // padding keeps a 32dp square at the end of the row.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(16.dp)
            ) {
                // Only a spinner is shown here, never an arrow, because there is no menu to open.
                if (loading) {
                    // The spinner has the same 20dp size and end position as the one in
                    // SelectDropdownField.
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                }
            }
        }
    }
}
