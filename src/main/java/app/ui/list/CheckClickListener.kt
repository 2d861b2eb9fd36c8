/*
 * Handles taps on a row's radio button. An already selected row keeps its button checked, while an
 * unselected one reports its current adapter position to the holder's onItemSelect.
 */
package app.ui.list

import android.view.View
import app.model3.UserInvitation
import com.pelrotix.halo.databinding.ItemManagementPropertyBinding

class CheckClickListener(
    private val property: UserInvitation,
    private val binding: ItemManagementPropertyBinding,
    private val holder: PropertyAdapter.PropertyViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (property.isSelected) {
            binding.rbSelected.isChecked = true
        } else {
            val pos = holder.absoluteAdapterPosition
            holder.onItemSelect(pos)
        }
    }
}
