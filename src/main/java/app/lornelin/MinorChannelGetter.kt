package app.lornelin

import app.tower.Tower

/**
 * Selector function returning a channel's minorChannelNumber as an untyped Any? value.
 */
object MinorChannelGetter : (Tower.AlbevoChannel) -> Any? {
    override fun invoke(channel: Tower.AlbevoChannel): Any? {
        return channel.minorChannelNumber
    }
}
