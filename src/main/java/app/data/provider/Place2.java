/*
 * A Parcelable place that supplies its ID, name, subtitle, description, type, coordinate as a
 * Mapbox Point, address, metadata, tags, photo URLs and items. Because it is Parcelable,
 * implementations can travel inside Android bundles and intents.
 */
package app.data.provider;

import android.os.Parcelable;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import app.search.engine.PlaceMetadata;
import app.search.item.Item;
import app.search.model.PersonName;
import app.search.model.PlaceType;

public interface Place2 extends Parcelable {
    List<Item> getItems();

    List<String> getTags();

    ArrayList getPhotoUrls();

    PersonName getAddress();

    Point getCoordinate();

    String getId();

    PlaceMetadata getMetadata();

    String getName();

    PlaceType getType();

    String getSubtitle();

    String getDescription();
}
