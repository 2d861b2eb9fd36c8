/*
 * Shows SimApn entries as radio-button rows and reports the one the user taps. A tap on a row goes
 * through ViewClickListener kind 0, which passes the holder's adapter position to
 * ApnItemClickListener, which looks up the item and calls onSimSelected. SimApnDiffCallback
 * decides which rows change on each submitted list.
 */
package ui.connectivity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.connect.response.SimApn
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemApnBinding

class ApnListAdapter(
    val onSimSelected: (SimApn) -> Unit,
) : androidx.recyclerview.widget.ListAdapter<SimApn, ApnListAdapter.ApnViewHolder>(
    SimApnDiffCallback
) {

    // Made public so the item click listener can look up the clicked item.
    public override fun getItem(position: Int) = super.getItem(position)

    override fun onBindViewHolder(holder: ApnViewHolder, position: Int) {
        getItem(position).let { apn ->
            holder.viewBinding.radioButton.apply {
                // A non-empty custom name wins; if custom is null or empty, the apn field is shown
                // instead.
                text = if (apn.custom.isNullOrEmpty()) {
                    apn.apn
                } else {
                    apn.custom
                }
                // Only an explicit true checks the button; null or false leaves it unchecked.
                isChecked = apn.selected == true
                // The button ignores taps itself, so they reach the row's click listener set in
                // ApnViewHolder.
                isClickable = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApnViewHolder {
        return ApnViewHolder(ViewInflater.inflate(parent, R.layout.item_apn, parent, false), ApnItemClickListener(this))
    }

    class ApnViewHolder(view: View, val onItemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(view) {

        val viewBinding: ItemApnBinding by viewBinding(ApnBindingFactory())

        init {
            // Kind 0 makes ViewClickListener treat this as an ApnViewHolder and forward its
            // position to onItemClick.
            itemView.setOnClickListener(ViewClickListener(this, 0))
        }
    }
}
