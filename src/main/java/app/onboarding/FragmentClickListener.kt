/*
 * Routes a click to one of two navigation actions, chosen by the integer given at construction.
 */
package app.onboarding

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.UtilitiesFragment
import finder.FinderType

class FragmentClickListener(private val fragment: Fragment, private val  type:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 navigates up from the call sign screen, any other value opens the satellite finder from UtilitiesFragment
        when(type){
            0->{
                fragment.findNavController().navigateUp()
            }
            else->{
                // The satellite view is requested through the FINDER_TYPE bundle entry, and this
                // branch casts the fragment to UtilitiesFragment, so any other fragment type
                // throws ClassCastException.
                val finderParams = bundleOf("FINDER_TYPE" to FinderType.SATELLITES)
                (fragment as UtilitiesFragment).lazyContent.value.navigate(R.id.action_utilitiesFragment_to_finderFragment, finderParams, null)
            }

        }
    }
}
