/*
 * Lays out two fixed From and To selection rows in a Column, with hard-coded date and time text
 * and clicks that do nothing; unlike LocationHistoryPage, it reads no view model state.
 */
package app.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FromToComposable : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column {
            // The date and time strings are shown exactly as given here, since nothing parses or
            // formats them.
            SelectionRow(
                modifier = Modifier.fillMaxWidth(),
                label = "From",
                date = "Mon, Oc, 2021",
                time = "3:30 PM",
                dateClick = NoOpAction2,
                timeClick = NoOpAction3
            )
            SelectionRow(
                modifier = Modifier.fillMaxWidth(),
                label = "To",
                date = "Mon, Oct 10, 2021",
                time = "3:30 PM",
                dateClick = NoOpAction4,
                timeClick = NoOpAction5
            )
        }
    }
}
