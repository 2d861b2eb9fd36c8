/*
 * Dialog click callback that calls popBackStack on the value held by the fragment's lazyBinding.
 */
package app.ui.actions2

import android.content.DialogInterface
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

class PanelRemoveAction(
    val fragment: SingleBankPanelFragment
) : Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // The value is read on every click; nothing is cached in this action.
        fragment.lazyBinding.value.popBackStack()
    }
}
