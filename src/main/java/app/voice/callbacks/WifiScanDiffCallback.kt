/*
 * Uses equals for both item identity and contents, so DiffUtil never reports an in-place change;
 * an unequal record is treated as removed and inserted.
 */
package app.voice.callbacks

import androidx.recyclerview.widget.DiffUtil
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord

object WifiScanDiffCallback : DiffUtil.ItemCallback<WifiScanRecord>() {
    override fun areContentsTheSame(oldItem: WifiScanRecord, newItem: WifiScanRecord): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: WifiScanRecord, newItem: WifiScanRecord): Boolean {
        return oldItem == newItem
    }
}
