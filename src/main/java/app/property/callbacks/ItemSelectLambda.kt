/*
 * Handles a GPS-source pick by its position: it finds the cached sources whose identifier matches
 * the entry at index p2 and publishes each match as selectedGpsSource.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertySettingsFragment

class ItemSelectLambda(val fragment: PropertySettingsFragment) : Function2<String, Int, Unit> {
  override fun invoke(p1: String, p2: Int) {
    with(fragment.propertyViewModel) {
      // With an empty cache the lookup is skipped, so no index is read.
      if (gpsSourcesCache.isNotEmpty()) {
        gpsSourcesCache.forEach {
          // If identifiers are duplicated, each match is set in turn, so the last match wins.
          if (it.identifier == gpsSourcesCache[p2].identifier) {
            selectedGpsSource.setValue(it)
          }
        }
      }
    }
  }
}
