/*
 * Bundles per-layer visibility changes with the feature before and after an update. Each pair maps
 * a name string to a Mapbox Visibility value.
 */
package app.map.arrow;

import com.mapbox.geojson.Feature;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import java.util.List;

import kotlin.Pair;

public final class VisibilityUpdate {
    public final List<Pair<String, Visibility>> visibilities;
    public final Feature oldFeature;
    public final Feature newFeature;

    public VisibilityUpdate(List<? extends Pair<String, ? extends Visibility>> visibilities, Feature oldFeature, Feature newFeature) {
        // Unchecked cast that narrows the wildcard list type. The list is stored as given, without
        // a copy.
        this.visibilities = (List<Pair<String, Visibility>>) visibilities;
        this.oldFeature = oldFeature;
        this.newFeature = newFeature;
    }
}
