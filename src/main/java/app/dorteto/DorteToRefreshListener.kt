/*
 * Swipe-to-refresh listener that hands each pull gesture to the fragment's refreshStatus call.
 */
package app.dorteto

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class DorteToRefreshListener(
    private val fragment: DorteToFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshStatus()
    }
}
