/*
 * Click listener that shows a long toast with the fixed English message "Scenes selected" and does
 * nothing else.
 */
package app.dorteto

import android.view.View
import android.widget.Toast
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import app.util2.FragmentDialogs

class ScenesClickListener(
    private val fragment: DorteToFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FragmentDialogs.showToast(duration = Toast.LENGTH_LONG, fragment = fragment, message = "Scenes selected")
    }
}
