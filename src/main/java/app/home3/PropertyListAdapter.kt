/*
 * Lists invitations as property rows showing each property's name. The selected row gets a tinted
 * background and a visible icon, and a tap on a row passes its propertyId to onItemClick.
 */
package app.home3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model3.UserInvitation
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemPropertyBinding

class PropertyListAdapter(val onItemClick: (String) -> Unit) : ListAdapter<UserInvitation, PropertyListAdapter.PropertyViewHolder>(PropertyDiffCallback) {

    /**
     * Set from the parent in onCreateViewHolder, so binding depends on a holder having been
     * created first; reading it before that throws.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false)
        return PropertyViewHolder(ItemPropertyBinding.bind(itemView))
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        val invitation = getItem(position)
        holder.binding.let { binding ->
            binding.nicknameView.text = invitation.propertyName
            // The listener is replaced on every bind, so it always reports the invitation that the
            // row currently shows.
            binding.itemLayout.setOnClickListener {
                onItemClick(invitation.propertyId)
            }
            val isSelected = invitation.isSelected
            val selectedIcon = binding.selectedIcon
            // Both branches set the icon's visibility and the background, because a recycled row
            // keeps whatever state it showed before.
            if (isSelected) {
                selectedIcon.visibility = View.VISIBLE
                binding.itemLayout.background = context.getDrawable(R.color.brand_primary_15)
            } else {
                selectedIcon.visibility = View.GONE
                binding.itemLayout.background = context.getDrawable(R.color.transparent)
            }
        }
    }

    class PropertyViewHolder(val binding: ItemPropertyBinding) : RecyclerView.ViewHolder(binding.root)
}
