package resourcekit

import app.resources.callbacks.LayoutMode
import app.resources.callbacks.LayoutModeListener

/** A page of search results: it changes its layout with the toolbar's mode and refreshes on a new search. */
interface FinderType : LayoutModeListener {
    fun changeMode(mode: LayoutMode)

    fun onRefresh()

    override fun onLayoutModeChanged(mode: LayoutMode) = changeMode(mode)
}
