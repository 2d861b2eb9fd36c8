package app.resources.callbacks

/**
 * How the resources screen lays out its items: as a list or as a grid.
 */
enum class LayoutMode {
    LIST,
    GRID
}
