package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelrotix.halo.R
import theme.primaryTextColor
import util.regularFontFamily

/** Dims a control that is not [enabled] to Material's disabled content alpha (0.38); an enabled one is unchanged. */
fun Modifier.disabledAlpha(enabled: Boolean): Modifier = alpha(if (enabled) 1f else 0.38f)

/** A settings row: the [label] at the start, the [value] at the end, dimmed when not [enabled]. */
@Composable
fun SettingValueRow(label: String, value: String, enabled: Boolean = true) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).disabledAlpha(enabled),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, fontFamily = regularFontFamily(), color = primaryTextColor(), modifier = Modifier.weight(1f))
        Text(text = value, fontFamily = regularFontFamily(), color = colorResource(R.color.primary_54))
    }
}

/** While [isSyncing], a small spinner with the syncing text; nothing otherwise. */
@Composable
fun SyncIndicator(modifier: Modifier = Modifier, isSyncing: Boolean) {
    if (isSyncing) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            LoadingIndicator(isLoading = true)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.sensor_syncing), fontFamily = regularFontFamily(), color = primaryTextColor())
        }
    }
}

/** The same dimming as [disabledAlpha], under the name other screens use. */
fun Modifier.fadeWhenDisabled(enabled: Boolean): Modifier = disabledAlpha(enabled)

/** The same dimming as [disabledAlpha], under the name the motion sensor page uses. */
fun Modifier.enabledAlpha(enabled: Boolean): Modifier = disabledAlpha(enabled)

/** A settings row with a [title] and its [value], under the name the motion sensor page uses. */
@Composable
fun SettingLabel(title: String, value: String, enabled: Boolean = true) = SettingValueRow(title, value, enabled)
