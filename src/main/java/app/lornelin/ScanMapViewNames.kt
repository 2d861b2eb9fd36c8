package app.lornelin

import app.ui.binding.StationItemBinding
import com.pelrotix.halo.databinding.FragmentAlbevoScanMapBinding

// The scan map's views under the names its marker refresh gives them.

/** The towers map. */
val FragmentAlbevoScanMapBinding.mapView get() = mvTowers

/** A station marker's channel-count badge and its bubble. */
val StationItemBinding.tvAmount get() = amountText
val StationItemBinding.rootLayout get() = rootView
