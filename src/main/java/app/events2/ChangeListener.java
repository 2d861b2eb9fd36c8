/*
 * Notified when a MapPlace is added and when one is removed.
 */
package app.events2;

import app.maps.MapPlace;

public interface ChangeListener {
    void onAdded(MapPlace place);

    void onRemoved(MapPlace place);

}
