/*
 * Popup selection callback that forwards the chosen type name to the fragment and ignores the
 * index.
 */
package app.support.observers

import com.pelrotix.halo.ui.support.SupportFragment

class TypeSelectionListener(private val fragment: SupportFragment) : (String, Int) -> Unit {

    override fun invoke(selectedType: String, index: Int) {
        fragment.selectRequestType(selectedType)
    }
}
