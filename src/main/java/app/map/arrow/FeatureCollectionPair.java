/*
 * Holds two Mapbox FeatureCollections as an immutable pair, exposed as first and second.
 */
package app.map.arrow;

import com.mapbox.geojson.FeatureCollection;

public final class FeatureCollectionPair {
    public final FeatureCollection first;
    public final FeatureCollection second;

    public FeatureCollectionPair(FeatureCollection first, FeatureCollection second) {
        this.first = first;
        this.second = second;
    }
}
