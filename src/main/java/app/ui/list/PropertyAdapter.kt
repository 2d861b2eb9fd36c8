/*
 * Lists UserInvitation rows, each with a name, a selection radio button, a chevron and a drag
 * handle, and switches between a normal mode and an edit mode. onCreateViewHolder checks the
 * layout's child views and wires position callbacks that map an adapter position back to an item.
 * onBindViewHolder fills a row and attaches ItemClickListener and CheckClickListener, which call
 * those callbacks. Selection state lives on the items themselves and is read back through
 * selectionHandler.
 */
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
import app.model3.UserInvitation
import com.pelrotix.halo.databinding.ItemManagementPropertyBinding
import com.pelrotix.halo.R
import androidx.viewbinding.ViewBindings

class PropertyAdapter(
    private val onPropertyClick: (UserInvitation) -> Unit,
    private val onPropertySelect: (UserInvitation) -> Unit) :
    ListAdapter<UserInvitation, PropertyAdapter.PropertyViewHolder>(PropertyDiffCallback) {

    /**
     * Read only in onBindViewHolder, so a change shows on rows only once they are bound again.
     */
    var editMode = false

    /** The rows marked selected, which the list screen's delete action removes. */
    val selectionHandler = SelectionHandler()

    inner class SelectionHandler {
        // Recomputed from currentList on every read, so it reflects the latest submitted list.
        val selectedProperties: List<UserInvitation> get() = currentList.filter { it.isSelected }
    }

    /**
     * Child views are looked up in a fixed order. The first one absent ends the chain, and its id,
     * held in missingId, names it in the thrown NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_management_property, parent, false)
        // id of the child view whose lookup is in progress, reported when it is missing
        var missingId = R.id.ivChevron
        val ivChevron = ViewBindings.findChildViewById(view, R.id.ivChevron) as ImageView?
        if (ivChevron != null) {
            missingId = R.id.ivDragger
            val ivDragger = ViewBindings.findChildViewById(view, R.id.ivDragger) as ImageView?
            if (ivDragger != null) {
                missingId = R.id.rbSelected
                val rbSelected = ViewBindings.findChildViewById(view, R.id.rbSelected) as RadioButton?
                if (rbSelected != null) {
                    missingId = R.id.tvPropertyName
                    val tvPropertyName = ViewBindings.findChildViewById(view, R.id.tvPropertyName) as TextView?
                    if (tvPropertyName != null) {
                        val binding = ItemManagementPropertyBinding.bind(
                            view as LinearLayout
                        )
                        // Both callbacks drop NO_POSITION, which a holder reports when it is no
                        // longer tied to an adapter item.
                        return PropertyViewHolder(binding, { pos ->
                            if (pos != RecyclerView.NO_POSITION) getItem(pos)?.let { onPropertyClick(it) }
                        }, { pos ->
                            if (pos != RecyclerView.NO_POSITION) getItem(pos)?.let { onPropertySelect(it) }
                        })
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        val item = getItem(position)
        // Listeners are created on every bind, so they capture the current editMode and item.
        holder.binding.root.setOnClickListener(
            ItemClickListener(editMode, holder)
        )
        holder.binding.apply {
            tvPropertyName.text = item.propertyName
            rbSelected.isChecked = item.isSelected
            rbSelected.isEnabled = !editMode
            rbSelected.setOnClickListener(
                CheckClickListener(item, holder.binding, holder)
            )

            // Edit mode hides the chevron and shows the drag handle; outside edit mode the reverse
            // holds.
            ivChevron.visibility = if (editMode) View.GONE else View.VISIBLE
            ivDragger.visibility = if (editMode) View.VISIBLE else View.GONE
        }
    }

    class PropertyViewHolder(
        val binding: ItemManagementPropertyBinding,
        val onItemClick: (Int) -> Unit,
        val onItemSelect: (Int) -> Unit): RecyclerView.ViewHolder(binding.root)
}
