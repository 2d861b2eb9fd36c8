/*
 * One click listener shared by three screens, with type choosing the action. Type 0 opens the
 * panel fragment's pendingName as a viewable URI, type 1 reloads the terms, and any other value
 * navigates up through the WFREnterWifiPasswordFragment's host activity.
 */
package app.ixberel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import com.pelrotix.halo.ui.terms.TermsFragment
import com.pelrotix.halo.ui.wfr.WFREnterWifiPasswordFragment
import kotlinx.coroutines.launch

class MultiActionClickListener(
    private val fragment: Fragment,
    private val type: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // The fragment is cast to the class that goes with type, so a mismatched pair throws
        // ClassCastException on click.
        when (type) {
            0 -> {
                val f = fragment as DualBankPanelFragment
                // An empty pendingName makes the click do nothing. Any other value is parsed as a
                // URI and opened with ACTION_VIEW.
                if (f.pendingName.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(f.pendingName)
                    }
                    f.startActivity(intent)
                }
            }
            1 -> {
                val f = fragment as TermsFragment
                val model = f.viewModel
                // Loads the terms again, as the view model does on the screen's start.
                model.loadTerms()
            }
            else -> {
                val f = fragment as WFREnterWifiPasswordFragment
                f.hostActivityLazy.value.navigateUp()
            }
        }
    }
}
