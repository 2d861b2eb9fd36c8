package app.devices

internal class DeviceItemClickHandler(
    private val adapter: CompatibleDeviceAdapter
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        // When no item exists at this position, the click is ignored.
        adapter.getItem(position)?.let { adapter.onItemClick(it) } ?: Unit
    }
}
