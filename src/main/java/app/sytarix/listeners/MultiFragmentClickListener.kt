package app.sytarix.listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectProviderFragment
import app.util2.FragmentDialogs
import androidx.navigation.fragment.NavHostFragment
import app.property.callbacks.LeaveInvitationConfirmLambda

/**
 * Click listener shared by several fragments; [type] selects the fragment and its action.
 */
internal class MultiFragmentClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {

    /**
     * Type 0 requires FindMyRvFragment and type 1 PropertyMemberFragment. Any other value requires
     * SyleNoSelectProviderFragment. A mismatched fragment throws ClassCastException on click.
     */
    override fun onClick(view: View?) {
        when(type){
            0 -> {
                NavHostFragment.findNavController(fragment as FindMyRvFragment).navigateUp()
            }
            1 -> {
                val propertyMemberFragment = fragment as PropertyMemberFragment
                // Shows the property name; confirming runs LeaveInvitationConfirmLambda for this
                // fragment.
                FragmentDialogs.showConfirmation(
                    propertyMemberFragment,
                    propertyMemberFragment.propertyName,
                    LeaveInvitationConfirmLambda(propertyMemberFragment)
                )
            }
            else -> {
                (fragment as SyleNoSelectProviderFragment).navigationController.navigateUp()
            }
        }
    }

}
