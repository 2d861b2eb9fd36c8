/*
 * Click listener whose actionId picks the target's type: 0 reads registrationIdCache from a
 * SingleBankBatteryFragment, and any other value reads previousValue from a WFRHomeFragment. The
 * chosen string is parsed as a URI and started as an ACTION_VIEW intent from that fragment.
 */
package app.ui.actions2

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

// Opens the target fragment's link in a browser when one is set.
class LinkOpenClickListener(
    val target: Fragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // A target of the wrong type makes this cast throw ClassCastException at click
                // time.
                val fragment = target as SingleBankBatteryFragment
                // An empty string skips the launch, so the click does nothing.
                if (fragment.registrationIdCache != "") {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(fragment.registrationIdCache)
                    fragment.startActivity(intent)
                }
            }
            else -> {
                val fragment = target as WFRHomeFragment
                // As in the 0 branch, an empty previousValue means no intent is started.
                if (fragment.previousValue != "") {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(fragment.previousValue)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
