/*
 * Shows scanned channels as a ListAdapter, which diffs each submitted list against the previous
 * one off the main thread using ChannelDiff. Each view holder gets a position callback when it is
 * created, and the adapter turns that position into a channel only when a tap arrives.
 * onBindViewHolder fills the text fields from the channel at the bound position, so any holder can
 * be reused for any row.
 */
package channels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.tower.Tower
import app.ui.handlers.AdapterClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemScanChannelBinding

/**
 * The channels an antenna scan found, one row each (channel number, call sign, network, signal);
 * tapping a row hands its channel to [onChannelClick].
 */
class SubcategoryAdapter(private val onChannelClick: (Tower.AlbevoChannel) -> Unit) :
    ListAdapter<Tower.AlbevoChannel, SubcategoryAdapter.SubcategoryViewHolder>(ChannelDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubcategoryViewHolder {
        val binding = ItemScanChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The channel is looked up when the tap happens rather than captured here, so a reused or
        // moved holder hands over the channel it shows now.
        return SubcategoryViewHolder(binding) { position -> onChannelClick(getItem(position)) }
    }

    override fun onBindViewHolder(holder: SubcategoryViewHolder, position: Int) {
        val channel = getItem(position)
        holder.binding.apply {
            tvChannelNumber.text = root.context.getString(
                R.string.scan_channel_number, channel.majorChannelNumber, channel.minorChannelNumber
            )
            tvCallSign.text = channel.callSign
            tvNetwork.text = channel.network
            tvSignal.text = root.context.getString(R.string.scan_channel_signal, channel.signal)
        }
    }

    /** A channel row; a tap reaches [onClick] with the row's position at that moment. */
    class SubcategoryViewHolder(
        val binding: ItemScanChannelBinding,
        private val onPositionClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(AdapterClickListener(this, 2))
        }

        fun onClick(position: Int) {
            // A row being removed or not yet laid out reports NO_POSITION, and getItem would throw
            // on it, so such taps are dropped.
            if (position != RecyclerView.NO_POSITION) onPositionClick(position)
        }
    }

    private object ChannelDiff : DiffUtil.ItemCallback<Tower.AlbevoChannel>() {
        /**
         * A channel keeps its row while its major number, minor number and call sign all match. If
         * the signal on 7.1 changes from 40 to 55, only the contents check fails, so the row is
         * rebound in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Tower.AlbevoChannel, newItem: Tower.AlbevoChannel) =
            oldItem.majorChannelNumber == newItem.majorChannelNumber &&
                oldItem.minorChannelNumber == newItem.minorChannelNumber &&
                oldItem.callSign == newItem.callSign

        override fun areContentsTheSame(oldItem: Tower.AlbevoChannel, newItem: Tower.AlbevoChannel) =
            oldItem == newItem
    }
}
