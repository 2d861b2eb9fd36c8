/*
 * Turns a clicked position into the matching CompatibleDeviceAdapter item and passes it to that
 * adapter's onItemClick, ignoring NO_POSITION.
 */
package app.devices

import androidx.recyclerview.widget.RecyclerView

internal class DeviceItemClickHandler(
    private val adapter: CompatibleDeviceAdapter
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        if (position != RecyclerView.NO_POSITION) adapter.getItem(position)?.let { adapter.onItemClick(it) } ?: Unit
    }
}
