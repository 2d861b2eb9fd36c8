package app.ixberel

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.terms.TermsFragment
import y5.p0_2

/**
 * type 0 needs a MaterialToolbar target, any other a TermsFragment; mismatches throw
 * ClassCastException.
 */
class ToolbarClickListener2(
    private val target: Any,
    private val type: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> p0_2.a(target as MaterialToolbar).n()
            else -> (target as TermsFragment).viewModel.authRepository.events.channel.trySend(Unit)
        }
    }
}
