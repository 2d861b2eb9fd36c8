/*
 * Builds an ItemApnBinding from a view holder's itemView, for the lazy viewBinding delegate in
 * ApnViewHolder.
 */
package ui.connectivity

import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemApnBinding

class ApnBindingFactory : (RecyclerView.ViewHolder) -> ItemApnBinding {

  override fun invoke(viewHolder: RecyclerView.ViewHolder): ItemApnBinding {
    return ItemApnBinding.bind(viewHolder.itemView)
  }
}
