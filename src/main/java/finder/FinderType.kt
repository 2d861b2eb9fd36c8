package finder

import com.pelrotix.halo.R

/**
 * What the finder screen looks for; passed to it as the "FINDER_TYPE" argument. Each kind gives
 * the screen's title, the search button's text and the screen its results open in.
 */
enum class FinderType(val finderTitleId: Int, val searchButtonTextId: Int, val searchDestinationId: Int) {
    TOWERS(R.string.finder_towers_title, R.string.finder_towers_search, R.id.channelsFragment),
    SATELLITES(R.string.satellites_title, R.string.finder_satellites_search, R.id.providersFragment)
}
