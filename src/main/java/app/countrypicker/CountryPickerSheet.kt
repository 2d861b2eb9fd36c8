/*
 * Shows a list of countries in a dialog whose height is capped relative to the screen. The caller
 * supplies the list, the current selection and the selection and dismiss callbacks. The dialog
 * itself draws only the rounded surface and the lazy column, and hands each row to
 * CountryItemContent with both callbacks. A caller can pass its own listState to read or restore
 * the scroll position. Otherwise a state remembered for this composition is used.
 */
package app.countrypicker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun showCountryPicker(
    selectedCountry: Country?,
    onCountrySelected: (Country) -> Unit,
    countries: List<Country>,
    onDismiss: () -> Unit,
    listState: LazyListState = rememberLazyListState(),
) {
    val configuration = LocalConfiguration.current

    val screenHeightDp = configuration.screenHeightDp

    // The surface may grow to 80% of the screen height. For an 800 dp screen that is 640 dp, and a
    // shorter list lets the surface shrink below that cap.
    val height = screenHeightDp * 0.8

    // Display the dialog that lists the countries
    Dialog(
        onDismissRequest = onDismiss,
        content = {

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = height.dp),
                shape = RoundedCornerShape(16)
            ) {


                LazyColumn(
                    state = listState
                ) {
                    // Rows are keyed by position only, so CountryItemContent receives the whole
                    // list with the index and reads its country from it.
                    items(countries.size) { index ->
                        CountryItemContent(index, countries, onCountrySelected, onDismiss, selectedCountry)
                    }
                }

            }

        }
    )
}
