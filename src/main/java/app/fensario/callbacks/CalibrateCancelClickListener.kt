/*
 * Click handler that dismisses the calibrate fragment's progressDialog if one is set, and does
 * nothing else.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

class CalibrateCancelClickListener(private val fragment: FensarioCalibrateFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.progressDialog?.dismiss()
    }
}
