/*
 * When invoked, opens the select view's popup with a TypeSelectionListener, so picking an entry
 * calls selectRequestType with that entry's name.
 */
package app.support.observers

import com.pelrotix.halo.ui.support.SupportFragment
import com.pelrotix.halo.ui.views.RoundedSelectView

class TypeSelectionRegistrar(private val selectView: RoundedSelectView, private val fragment: SupportFragment) :
    () -> Unit {

    override fun invoke() {
        val listener = TypeSelectionListener(fragment)
        selectView.showPopup(listener)
    }
}
