package app.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.getBrandPrimaryColor
import app.ui.theme.getPrimary54Color
import com.pelrotix.halo.R
import app.util2.HaloTypography as AppTypography

/**
 * A generic dropdown selection field backed by a Material DropdownMenu.
 * Shows the title and the current value; the opened menu lists the items
 * through a label provider, keeps a pending choice and commits it with OK
 * or discards it with Cancel.
 *
 * @param items           candidate values displayed in the dropdown list
 * @param title           header text shown in both closed and expanded states
 * @param selected        current value shown by the collapsed field and preselected when the menu opens
 * @param enabled         a disabled dropdown is drawn at alpha 0.5, hides the arrow icon and does not open
 * @param padding         outer padding around the field
 * @param maxHeight       maximum height in dp of the scrollable item list
 * @param onSelectionChange callback fired with the pending value when the user presses OK
 * @param labelProvider   maps a value to its display string (defaults to [toString])
 */
@Composable
fun <T> Dropdown(
    items: List<T?>,
    title: String,
    selected: T?,
    enabled: Boolean = true,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp),
    maxHeight: Int = 320,
    onSelectionChange: (T?) -> Unit,
    labelProvider: (T?) -> String = ToStringLabel,
) {
    // Opening and closing the menu is local state only; the caller never sees it.
    var expanded by remember { mutableStateOf(false) }
    // Kept as a MutableState holder so each item's SetValueAction can write the pending choice
    // directly.
    val selectedStateHolder = remember { mutableStateOf(selected) }
    var selectedState by selectedStateHolder

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (enabled) 1f else 0.5f)
                .clickable {
                    if (enabled) {
                        // The remembered initial value does not follow later changes to selected,
                        // so the pending choice is reset here on every opening. A choice left over
                        // from a Cancel or dismiss is discarded, and a new selected from the
                        // caller is picked up.
                        selectedState = selected
                        expanded = true
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = title,
                    color = getPrimary54Color(),
                    fontSize = 14.sp,
                    fontFamily = AppTypography.regularFontFamily()
                )

                // Shows the committed value from the caller, not the pending choice, so it changes
                // only after the caller updates selected.
                Text(
                    text = labelProvider(selected),
                    color = colorResource(R.color.primary_100),
                    fontSize = 16.sp,
                    fontFamily = AppTypography.boldFontFamily()
                )
            }

            // A disabled field draws no arrow, and the clickable above ignores taps.
            if (enabled) {
                Icon(
                    painter = painterResource(
                        if (expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                    ),
                    contentDescription = "Dropdown icon"
                )
            }
        }

        // The explicit import makes this the Material Divider rather than the same-package one.
        // Only the Material one takes color and thickness.
        Divider(
            modifier = Modifier.padding(top = 4.dp),
            color = getBrandPrimaryColor(),
            thickness = 2.dp
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth(0.9f)
        ) {
            Column {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(getBrandPrimaryColor())
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 2.dp),
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = 16.sp,
                        fontFamily = AppTypography.regularFontFamily()
                    )

                    // Shows the pending choice, which follows item clicks while the menu is open.
                    Text(
                        text = labelProvider(selectedState),
                        modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontFamily = AppTypography.boldFontFamily()
                    )
                }

                // Item list scrolls once it exceeds maxHeight
                Column(
                    modifier = Modifier
                        .heightIn(max = maxHeight.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Clicking an item only updates the pending choice. The menu stays open and
                    // onSelectionChange is not called.
                    items.forEach { item ->
                        DropdownMenuItem(
                            onClick = SetValueAction(item, selectedStateHolder)
                        ) {
                            DropdownItemContent(
                                selectedState = selectedStateHolder,
                                item = item,
                                labelProvider = labelProvider
                            )(this)
                        }
                    }
                }

                Row {
                    // The weighted spacer pushes Cancel and OK to the end of the row.
                    Spacer(Modifier.weight(1f))

                    // Cancel only closes the menu. The pending choice is dropped at the next
                    // opening.
                    Text(
                        text = stringResource(R.string.dialog_cancel),
                        color = getBrandPrimaryColor(),
                        fontSize = 14.sp,
                        fontFamily = AppTypography.boldFontFamily(),
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable { expanded = false }
                    )

                    Text(
                        text = stringResource(R.string.dialog_ok),
                        color = getBrandPrimaryColor(),
                        fontSize = 14.sp,
                        fontFamily = AppTypography.boldFontFamily(),
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                // Fires even when the pending choice equals selected, and runs
                                // before the menu closes.
                                onSelectionChange(selectedState)
                                expanded = false
                            }
                    )
                }
            }
        }
    }
}

/**
 * A single shared object serves as the default. A null item is labelled "null", because
 * Any?.toString() returns that string.
 */
private object ToStringLabel : (Any?) -> String {
    override fun invoke(item: Any?): String = item.toString()
}
