/*
 * Navigates up on click. Type 0 finds the controller from a MaterialToolbar target, and other
 * values use the TermsFragment target's navController.
 */
package app.ixberel

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.terms.TermsFragment
import androidx.navigation.Navigation

class ToolbarClickListener2(
    private val target: Any,
    private val type: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> Navigation.findNavController(target as MaterialToolbar).navigateUp()
            else -> (target as TermsFragment).navController.navigateUp()
        }
    }
}
