/*
 * Keeps the home toolbar, the navigation drawer and the property list header in step with the
 * selected property while the fragment is started. Each emitted SelectedPropertyInfo sets the
 * toolbar title and subtitle and tints them with the given colour. It shows the space settings
 * item only when a space id is present, and hides the add-people and add-location actions for
 * properties reached through an invitation. It ends by writing the property name into the first
 * row of the drawer header's property list.
 */
package app.home2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.home.tasks.SelectedPropertyInfo
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class HomeStartedCollector2(
    private val fragment: HomeFragment,
    private val textColor: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The passed scope is unused, and the call suspends inside repeatOnLifecycle until the
     * fragment's lifecycle is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        // Collection starts on each move to STARTED and is cancelled on dropping below it, so the
        // views are only touched while the fragment is started.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.homeViewModel.selectedProperty.collect(
                object : FlowCollector<SelectedPropertyInfo> {
                    override suspend fun emit(value: SelectedPropertyInfo) {
                        val selectedPropertyName = value.propertyName
                        val selectedPropertySpaceId = value.propertySpaceId
                        val selectedPropertySpaceName = value.propertySpaceName

                        fragment.binding.tbHome.title = selectedPropertyName
                        fragment.binding.tbHome.subtitle = selectedPropertySpaceName

                        // With a space selected, the space is the title and the property the subtitle.
                        if (selectedPropertySpaceId != "") {
                            fragment.binding.tbHome.title = selectedPropertySpaceName
                            fragment.binding.tbHome.subtitle = selectedPropertyName
                        }

                        fragment.binding.tbHome.setTitleTextColor(textColor)
                        fragment.binding.tbHome.setSubtitleTextColor(textColor)

                        fragment.binding.nvHomeNavDrawer.menu.findItem(R.id.nav_drawer_property_space_settings).isVisible =
                            selectedPropertySpaceId.isNotEmpty()

                        // The toolbar menu may not be inflated yet, so both lookups are null-safe.
                        fragment.binding.tbHome.menu?.run {
                            findItem(R.id.add_people)?.isVisible = !value.isFromInvitation
                            findItem(R.id.add_location)?.isVisible = !value.isFromInvitation
                        }

                        val headerLayout = fragment.binding.nvHomeNavDrawer.getHeaderView(0)
                        // The property list's first row, once the list has one.
                        val childView = headerLayout.findViewById<RecyclerView>(R.id.rvProperty).getChildAt(0) ?: return
                        // If no row is laid out yet, emit has already returned, so the row's name
                        // waits for a later emission.
                        val inPropertiesName = childView.findViewById<TextView>(R.id.tvRvName)
                        inPropertiesName.text = selectedPropertyName
                    }
                },
            )
        }
    }
}
