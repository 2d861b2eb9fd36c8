package app.home

class StyleUriLoader(
    private val fragment: GeoFragment
) : (MapStyle) -> Unit {

    //---------------------------------------------------------------------------------------------
    //  Applies the given map style and reloads the map with its style URI.
    //---------------------------------------------------------------------------------------------
    override fun invoke(
        p1: MapStyle
    ) {
        // The URI is read back after setting it, so the view model decides which style is actually
        // loaded.
        fragment.appViewModel.setMapStyle(p1)
        val styleUri = fragment.appViewModel.getMapStyle().styleUri
        fragment.binding.mapView.mapboxMap.loadStyleUri(styleUri, StyleLoadedListener(fragment))
    }
}
