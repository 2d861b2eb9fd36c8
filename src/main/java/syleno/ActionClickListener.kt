/*
 * Handles a click in one of two ways picked by the action code: 0 opens the phone dialer with a
 * contact number, and any other value clears the address on a finder screen and resets its hint.
 */
package syleno

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment

class ActionClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Action 0 requires a SyleNoSelectPlanFragment and every other action a FinderFragment;
        // the casts throw ClassCastException on a mismatch.
        if (action == 0) {
            val selectPlanFragment =
                fragment as SyleNoSelectPlanFragment

            val callIntent = Intent()
            callIntent.action = "android.intent.action.DIAL"
            val uriBuilder = StringBuilder("tel:")

            val phone = selectPlanFragment
                .getString(R.string.add_cell_data_main_contact_phone)

            // Keeps digits only, so "(555) 123-4567" becomes "tel:5551234567"; DIAL only prefills
            // the dialer and places no call.
            val digitsOnly = StringBuilder()
            for (ch in phone) {
                if (Character.isDigit(ch)) {
                    digitsOnly.append(ch)
                }
            }

            uriBuilder.append(digitsOnly.toString())
            callIntent.data = Uri.parse(uriBuilder.toString())
            selectPlanFragment.startActivity(callIntent)
        } else {
            val finderFragment =
                fragment as FinderFragment

            finderFragment.clearAddress()
            finderFragment.updateHint(false, false)
        }
    }
}
