package app.lornelin

import app.tower.Tower

/**
 * Selector function returning a channel's majorChannelNumber as an untyped Any? value.
 */
object MajorChannelGetter : (Tower.AlbevoChannel) -> Any? {
    override fun invoke(channel: Tower.AlbevoChannel): Any? {
        return channel.majorChannelNumber
    }
}
