package app.arrow

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.mapbox.bindgen.Expected
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.pelrotix.halo.R.id as ViewIds
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment
import app.map.arrow.FeatureCollectionPair
import app.map.arrow.VisibilityUpdate
import androidx.navigation.NavController

/**
 * Shared callback: as a transformer, [source] holds the layer visibility changes;
 * as a toolbar menu listener, [source] holds the connect-Wi-Fi fragment.
 */
class ArrowHandler(@JvmField val source: Any?) : Expected.Transformer<FeatureCollectionPair, VisibilityUpdate>,
    Toolbar.OnMenuItemClickListener {
    override fun invoke(value: FeatureCollectionPair): VisibilityUpdate {
        // Valid only when source holds the visibility list; any other value throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val visible = source as List<Pair<String, Visibility>>
        // A collection without features passes null through rather than a converted list.
        return VisibilityUpdate(
            visible,
            value.first.features()?.let { it.firstOrNull() },
            value.second.features()?.let { it.firstOrNull() }
        )
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = source as HaloVoiceConnectWifiFragment
        if (item.itemId == ViewIds.returnToDashboard) {
            (fragment.navController.value as NavController)
                .navigate(ViewIds.action_halo_ConnectWifiFragment_to_homeFragment, null, null)
        } else {
            timber.log.Timber.d("Unknown item: $item")
        }
        // Returns true for every item, unknown ones included, so the click is always reported as
        // handled.
        return true
    }
}
