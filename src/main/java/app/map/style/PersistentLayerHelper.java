/*
 * Adds a line layer to a Mapbox style as a persistent layer and returns that layer's id.
 */
package app.map.style;

import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;

public final class PersistentLayerHelper {
    public static String addPersistentLayer(String str, String str2, Integer num, Style style, LineLayer lineLayer) {
        // The three leading arguments go unchanged, in order, into the LayerPosition constructor,
        // so callers choose placement there.
        LayerUtils.addPersistentLayer(style, lineLayer, new LayerPosition(str, str2, num));
        return lineLayer.getLayerId();
    }
}
