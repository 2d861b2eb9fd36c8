/*
 * Shows map styles in a RecyclerView list and marks the style that was current when the adapter
 * was built. Each row is a card whose child views are found by hand from item_map_style. A click
 * goes through ActionClickListener with index 0, which hands the holder's adapter position to a
 * lambda that looks the style up and calls onStyleSelected. List updates are diffed with
 * StyleDiffCallback.
 */
package mapstyle

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.home.MapStyle
import app.ui.binding.CardItemBinding
import com.pelrotix.halo.R

class StyleAdapter(
    private val currentlySelectedStyle: MapStyle, private val onStyleSelected: (MapStyle) -> Unit
) : ListAdapter<MapStyle, StyleAdapter.StyleViewHolder>(StyleDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_map_style, parent, false)
        // bind the child views; the first one missing is reported by its id
        var missingId = R.id.clStyle
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clStyle)
        if (contentLayout != null) {
            missingId = R.id.ivStylePreview
            val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivStylePreview)
            if (iconImage != null) {
                missingId = R.id.tvStyleName
                val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvStyleName)
                if (titleText != null) {
                    return StyleViewHolder(
                        CardItemBinding(view as CardView, contentLayout, iconImage, titleText),
                        currentlySelectedStyle,
                    ) {
                        // Rows that are being removed or are not yet laid out report NO_POSITION,
                        // so a click on them is dropped instead of reading the list at -1.
                        if (it != RecyclerView.NO_POSITION) getItem(it)?.let { item -> onStyleSelected.invoke(item) }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names the first view that was
        // absent, because the ids after it are never checked.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val style = getItem(position)
        with(holder.binding) {
            iconImage.setImageResource(style.previewId)
            titleText.text = card.resources.getString(style.styleNameId)
            // Selection compares by reference, so only the very instance passed to the constructor
            // is marked, not another style with the same name.
            contentLayout.isSelected = style === holder.currentlySelectedStyle
        }
    }

    /**
     * Keeps the selected style so binding can compare against it; its click goes through
     * ActionClickListener index 0, which calls onClick with this holder's position.
     */
    class StyleViewHolder(
        val binding: CardItemBinding,
        val currentlySelectedStyle: MapStyle,
        val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.card) {
        init {
            itemView.setOnClickListener(ActionClickListener(this, 0))
        }
    }
}
