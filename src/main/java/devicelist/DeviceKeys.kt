package devicelist

import app.util2.BtDevice

/** The key of a favourite device's row: its address, which the stored list holds once. */
object FavoriteDeviceKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as BtDevice).macAddress
}

/** The key of an ignored device's row: its address, which the stored list holds once. */
object IgnoredDeviceKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as BtDevice).macAddress
}
