package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** One info row: the label, then its text, side by side. */
@Composable
fun infoRow(modifier: Modifier, text: String, label: String) {
    Row(modifier) {
        Text(label)
        Spacer(Modifier.width(8.dp))
        Text(text)
    }
}
