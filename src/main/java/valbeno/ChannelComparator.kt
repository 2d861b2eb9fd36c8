package valbeno

import app.tower.Tower

/** Orders the towers list: nearest station first, then by channel number (major, then minor). */
class ChannelComparator : Comparator<Tower.Channel> {
    override fun compare(a: Tower.Channel, b: Tower.Channel): Int =
        compareValuesBy(a, b, { it.distance }, { it.majorChannelNumber }, { it.minorChannelNumber })
}
