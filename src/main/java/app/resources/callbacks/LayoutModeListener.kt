package app.resources.callbacks

/** A resources page that shows its items as a list or a grid, as the toolbar's mode button sets. */
interface LayoutModeListener {
    fun onLayoutModeChanged(mode: LayoutMode)
}
