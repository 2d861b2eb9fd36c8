package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.model3.PropertySpace
import com.pelrotix.halo.databinding.ItemPropertySpaceBinding
import com.pelrotix.halo.R

/**
 * A [ListAdapter] for managing [PropertySpace] items within a property.
 *
 * Each row shows the space name, a radio button indicating whether it is the selected space,
 * and a chevron. When [editMode] is `true`, a dragger handle is shown instead of the chevron.
 *
 * - [onSpaceClick] — row tapped outside edit mode.
 * - [onSpaceSelected] — radio tapped on an unselected item.
 *
 * @param onSpaceClick Called with the [PropertySpace] of the tapped row.
 * @param onSpaceSelected Called with the [PropertySpace] whose radio button was tapped.
 * @see SpaceDiffCallback
 */
class SpaceAdapter(
    val onSpaceClick: (PropertySpace) -> Unit,
    val onSpaceSelected: (PropertySpace) -> Unit
) : ListAdapter<PropertySpace, SpaceAdapter.SpaceViewHolder>(SpaceDiffCallback) {

    /** true when edit mode is active — shows the dragger handle instead of the chevron  */
    var editMode: Boolean = false

    /**
     * Binds a [PropertySpace] to its [ItemPropertySpaceBinding] holder.
     *
     * Arms the row click listener via [SpaceRowClickListener] (suppressed in edit mode) and
     * the radio click listener via [SpaceRadioClickListener]. Sets the name and checked state
     * from [PropertySpace.nickname] and [PropertySpace.isSelected]. Disables the radio button
     * in edit mode. Toggles visibility of [ItemPropertySpaceBinding.ivChevron] (normal mode)
     * and [ItemPropertySpaceBinding.ivDragger] (edit mode) accordingly.
     *
     * @param holder The view holder to bind to.
     * @param position The item position in the current list.
     */
    override fun onBindViewHolder(holder: SpaceViewHolder, position: Int) {
        val space = getItem(position)
        // editMode is read once per bind. Rows already on screen keep their old mode until they
        // are bound again.
        val isEditing = editMode

        holder.binding.run {
            // A new listener carries this bind's mode, because the listener cannot read editMode
            // later.
            root.setOnClickListener(SpaceRowClickListener(isEditing, holder))
            tvPropertySpaceName.text = space.nickname
            rbSelected.run {
                val isSelected = space.isSelected
                isChecked = isSelected
                setOnClickListener(SpaceRadioClickListener(space, holder.binding, holder))
                // A disabled radio gets no clicks, so onSpaceSelected cannot fire in edit mode.
                isEnabled = !isEditing
            }

            val isNormalMode = !isEditing

            // Both views are set on every bind because a recycled holder may come from the other
            // mode. Exactly one of chevron and dragger is visible, and GONE frees the hidden one's
            // space.
            ivChevron.visibility = when (isNormalMode) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            ivDragger.visibility = when (isEditing) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * Creates a [SpaceViewHolder] by inflating [R.layout.item_management_property_space] and
     * wrapping it in an [ItemPropertySpaceBinding]. Wires the holder's onClick and onSelect
     * callbacks to [onSpaceClick] and [onSpaceSelected].
     *
     * @param parent The `ViewGroup` into which the new `View` will be added.
     * @param viewType The view type integer, unused here.
     * @return A new [SpaceViewHolder] wrapping the inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpaceViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_management_property_space, parent, false)

        // Every view of the layout is required
        val ivChevron = ViewBindings.findChildViewById<ImageView>(view, R.id.ivChevron)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivChevron))
        val ivDragger = ViewBindings.findChildViewById<ImageView>(view, R.id.ivDragger)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivDragger))
        val rbSelected = ViewBindings.findChildViewById<RadioButton>(view, R.id.rbSelected)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rbSelected))
        val tvPropertySpaceName = ViewBindings.findChildViewById<TextView>(view, R.id.tvPropertySpaceName)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvPropertySpaceName))

        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val binding = ItemPropertySpaceBinding.bind(view as LinearLayout)

        // Both callbacks resolve the space by position at tap time.
        return SpaceViewHolder(
            binding = binding,
            onClick = {
                if (it != RecyclerView.NO_POSITION) getItem(it)?.let(onSpaceClick)
            },
            onSelect = {
                if (it != RecyclerView.NO_POSITION) getItem(it)?.let(onSpaceSelected)
            }
        )
    }

    /**
     * Holds an [ItemPropertySpaceBinding] layout.
     *
     * Exposes two distinct callbacks:
     * - [onClick] — row tap → [SpaceAdapter.onSpaceClick].
     * - [onSelect] — radio button tap → [SpaceAdapter.onSpaceSelected].
     *
     * @param binding The view binding for [R.layout.item_management_property_space].
     * @param onClick Invoked with the adapter position when the item is tapped.
     * @param onSelect Invoked with the adapter position when the radio button is tapped.
     */
    class SpaceViewHolder(
        val binding: ItemPropertySpaceBinding,
        val onClick: (Int) -> Unit,
        val onSelect: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
