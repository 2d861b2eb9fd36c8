/*
 * Shows progressView on true and sets it to GONE on false, so the hidden view takes no layout
 * space.
 */
package app.dorteto

import android.view.View
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class DorteToProgressHandler(
    private val fragment: DorteToFragment
) : (Boolean) -> Unit  {
    override fun invoke(value: Boolean) {
        fragment.binding.progressView.visibility = if (value) View.VISIBLE else View.GONE
    }
}
