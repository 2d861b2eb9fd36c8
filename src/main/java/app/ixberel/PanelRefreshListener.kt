/*
 * Dialog button callback that calls popBackStack on the value held by the fragment's bindingLazy.
 */
package app.ixberel

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

class PanelRefreshListener(private val fragment: DualBankPanelFragment) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, w: Int) {
        fragment.bindingLazy.value.popBackStack()
    }
}
