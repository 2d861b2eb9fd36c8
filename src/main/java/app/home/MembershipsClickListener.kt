/*
 * Opens the memberships screen from the home destination on click, with no arguments or navigation
 * options.
 */
package app.home

import android.view.View
import com.pelrotix.halo.R

class MembershipsClickListener(
    private val fragment: GeoFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.helperLazy.value.navigate(
            R.id.action_homeFragment_to_membershipsFragment, null, null
        )
    }
}
