/*
 * Clickable text span that, when tapped, moves the details fragment's navigation controller along
 * the action to the memberships screen, with no arguments or options.
 */
package app.weldebex.ui

import android.text.style.ClickableSpan
import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment

class MembershipsLinkSpan(
    private val fragment: DataPlanDetailsFragment
) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.navController.navigate(R.id.action_dataPlanDetailsFragment_to_membershipsFragment, null, null)
    }
}
