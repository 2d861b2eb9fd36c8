package resourcekit

import androidx.appcompat.widget.SearchView
import com.pelrotix.halo.ui.resources.ResourcesSearchFragment

/** A submitted search refreshes every results page; typing alone changes nothing. */
class ResourceQueryTextListener(private val fragment: ResourcesSearchFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.filters.forEach { it.onRefresh() }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean = false
}
