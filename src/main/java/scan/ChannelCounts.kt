package scan

/** How many scanned channels came in weak (bad), medium (cold) and strong (warm). */
data class ChannelCounts(val weak: Int, val medium: Int, val strong: Int)
