package app.home3

import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.binding.TilesSectionBinding
import com.pelrotix.halo.databinding.FragmentDashboardBinding
import com.pelrotix.halo.databinding.FragmentDashboardShimmerBinding
import com.pelrotix.halo.databinding.FragmentDashboardWeatherWidgetBinding
import com.pelrotix.halo.ui.views.RegistrationDeviceSectionRecyclerView

// The dashboard's state renderers and launchers name some of its views otherwise than the layout
// does; each name below is the one view that serves both.

/** The weather card at the top of the dashboard. */
val FragmentDashboardBinding.weatherCard get() = weatherWidget

/** Pull-to-refresh around the whole dashboard. */
val FragmentDashboardBinding.swipeRefresh get() = refreshLayout

/** The grid of all the property's device tiles. */
val FragmentDashboardBinding.recycler get() = tsvAllDevices

/** The grid of recently opened device tiles. */
val FragmentDashboardBinding.tsvTreasuryDevices get() = tsvRecentDevices

/** The property's wallpaper behind the dashboard. */
val FragmentDashboardBinding.wallpaper get() = ivDashboardBackground

/** The selected property's name and, below it, its space's name. */
val FragmentDashboardBinding.propertyNameView get() = tvUserRv
val FragmentDashboardBinding.propertySpaceNameView get() = tvUserRvSub

/** The placeholder shimmer shown while the dashboard loads. */
val FragmentDashboardBinding.loadingShimmer get() = shimmer
val FragmentDashboardShimmerBinding.shimmerFrameLayout get() = root

/** The tile grid of a device section. */
val TilesSectionBinding.recyclerView get() = tilesList

/** The drag helper attached to a device section while the dashboard is edited. */
var RegistrationDeviceSectionRecyclerView.itemDecoration: ItemTouchHelper?
    get() = recyclerHelper
    set(value) {
        recyclerHelper = value
    }

/** The weather card's views, under the names the weather renderers give them. */
val FragmentDashboardBinding.weather get() = weatherWidget
val FragmentDashboardWeatherWidgetBinding.temperature get() = tvTemperature
val FragmentDashboardWeatherWidgetBinding.city get() = tvCity
val FragmentDashboardWeatherWidgetBinding.weatherIcon get() = ivWeatherIcon
val FragmentDashboardWeatherWidgetBinding.error get() = tvError
