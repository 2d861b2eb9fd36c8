package app.ui.list

import android.view.View
import app.model3.PropertySpace
import com.pelrotix.halo.databinding.ItemPropertySpaceBinding
import app.ui.list.SpaceAdapter.SpaceViewHolder

/**
 * Click handler for the RadioButton in each space row.
 *
 * If the space is already selected, the radio button is kept checked and the click goes no
 * further. Otherwise it delegates to [SpaceViewHolder.onSelect] with the adapter position.
 * @see app.ui.list.SpaceAdapter.onBindViewHolder
 */
class SpaceRadioClickListener(
    val space: PropertySpace,
    val binding: ItemPropertySpaceBinding,
    val holder: SpaceViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        when {
            // The space is the one captured at bind. When it is already selected the radio is
            // re-checked and onSelect is not called.
            space.isSelected -> binding.rbSelected.isChecked = true
            else -> {
                // For an unselected space the radio stays as the click left it until the row is
                // bound again.
                val position = holder.absoluteAdapterPosition
                holder.onSelect(position)
            }
        }
    }
}
