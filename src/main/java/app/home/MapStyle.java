/*
 * Fixed set of map styles. Each style pairs a Mapbox style URI with a string resource for its
 * display name and a drawable resource for its preview image. The constants are declared in a
 * fixed order, from OUTDOORS to NAVIGATION_DARK.
 */
package app.home;

import com.pelrotix.halo.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MapStyle {
      OUTDOORS("mapbox://styles/mapbox/outdoors-v11", R.string.map_style_outdoors, R.drawable.preview_outdoors),
      SATELLITE("mapbox://styles/mapbox/satellite-streets-v11", R.string.map_style_satellite_streets,
            R.drawable.preview_satellite),
      LIGHT("mapbox://styles/mapbox/light-v10", R.string.map_style_light, R.drawable.preview_light),
      DARK("mapbox://styles/mapbox/dark-v10", R.string.map_style_dark, R.drawable.preview_dark),
      NAVIGATION_LIGHT("mapbox://styles/mapbox/navigation-day-v1", R.string.map_style_navigation_light,
            R.drawable.preview_navigation_light),
      NAVIGATION_DARK("mapbox://styles/mapbox/navigation-night-v1", R.string.map_style_navigation_dark,
            R.drawable.preview_navigation_dark);

      private final String styleUri;
      private final int styleNameId;
      private final int previewId;
      /**
       * Built once at class load from values(), keeping declaration order, so index 0 is OUTDOORS.
       */
      private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
      public static final Companion Companion = new Companion();

      public static EnumEntries<MapStyle> getEntries() {
         return $ENTRIES;
      }

      public final int getPreviewId() {
         return this.previewId;
      }

      public final int getStyleNameId() {
         return this.styleNameId;
      }

      public final String getStyleUri() {
         return this.styleUri;
      }

      /**
       * Has no members.
       */
      public static final class Companion {
      }

      private MapStyle(String styleUri, int styleNameId, int previewId) {
         this.styleUri = styleUri;
         this.styleNameId = styleNameId;
         this.previewId = previewId;
      }
}
