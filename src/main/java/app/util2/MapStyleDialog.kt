/*
 * Shows a bottom sheet of map styles in a two-column grid and reports the picked style through a
 * callback, closing the sheet afterwards. The dark flag chooses which set of four styles is
 * offered.
 */
package app.util2

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.MapStyle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrotix.halo.R
import mapstyle.StyleAdapter

fun showMapStyleDialog(
    context: Context,
    currentlySelectedStyle: MapStyle,
    isDark: Boolean,
    onStyleSelected: (MapStyle) -> Unit
) {
    val dialog = BottomSheetDialog(
        context,
        0
    )

    // Inflated without a parent; the dialog supplies one when setContentView runs below.
    val dialogView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_map_style, null, false)

    // Both views are required by the layout
    val recyclerView = dialogView.findViewById<RecyclerView>(R.id.rvStyles)
        ?: throw NullPointerException(
            "Missing required view with ID: ".plus(dialogView.resources.getResourceName(R.id.rvStyles))
        )
    // The title view is only checked for presence; its text is left as the layout defines it.
    dialogView.findViewById<TextView>(R.id.tvTitle)
        ?: throw NullPointerException(
            "Missing required view with ID: ".plus(dialogView.resources.getResourceName(R.id.tvTitle))
        )

    // Each tap calls onStyleSelected first and then dismisses, so a single pick closes the sheet.
    val adapter = StyleAdapter(currentlySelectedStyle) { style ->
        onStyleSelected(style)
        dialog.dismiss()
    }
    // Both lists share OUTDOORS and SATELLITE; only the navigation and base styles switch between
    // dark and light variants.
    if (isDark) {
            adapter.submitList(
                listOf(
                    MapStyle.NAVIGATION_DARK,
                    MapStyle.OUTDOORS,
                    MapStyle.SATELLITE,
                    MapStyle.DARK
                )
            )
    } else {
            adapter.submitList(
                listOf(
                    MapStyle.NAVIGATION_LIGHT,
                    MapStyle.OUTDOORS,
                    MapStyle.SATELLITE,
                    MapStyle.LIGHT
                )
            )
    }

    dialog.setContentView(dialogView)

    // Two columns, so the four styles fill two rows.
    recyclerView.layoutManager = GridLayoutManager(context, 2)
    recyclerView.adapter = adapter


    dialog.show()
}

/** [showMapStyleDialog] called as MapStyleDialog.showMapStyleDialog(...). */
object MapStyleDialog {
    fun showMapStyleDialog(
        context: Context,
        currentlySelectedStyle: MapStyle,
        isDark: Boolean,
        onStyleSelected: (MapStyle) -> Unit
    ) = app.util2.showMapStyleDialog(context, currentlySelectedStyle, isDark, onStyleSelected)
}
