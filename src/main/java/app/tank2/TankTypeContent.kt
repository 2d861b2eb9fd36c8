/*
 * Shows a tank list item for the fragment's type id, falling back to OTHER when no type matches.
 */
package app.tank2

import androidx.compose.runtime.Composable
import com.pelrotix.halo.ui.tanks.TankFragment

@Composable
fun TankTypeContent(fragment: TankFragment) {
    val type = TankInfo.TankType.entries.firstOrNull {
        it.id == fragment.typeId
    } ?: TankInfo.TankType.OTHER

    TankComposables.TankListItem(TankInfo(type = type))
}
