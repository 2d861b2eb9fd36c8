/*
 * Builds and shows the calibration confirmation dialog when a calibrate start event is consumed.
 * The layout opens in its confirm state: the calibrating text, progress meter and cancel button
 * are hidden, and the confirm text, message and three choice buttons are shown. The confirm button
 * hands all of these views to CalibrateStartClickListener so it can switch the same dialog into
 * its working state. The other buttons get ActionClickListener, MultiActionClickListener and
 * PolicyClickListener with fixed integer arguments.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment
import app.notifications.OnceValue
import app.lock.ActionClickListener
import app.lock.PolicyClickListener
import app.ui.hub.MultiActionClickListener

class CalibrateStartLambda(private val fragment: FensarioCalibrateFragment) :
    (OnceValue<Boolean>) -> Unit {
    override fun invoke(event: OnceValue<Boolean>) {
        event.consume()?.apply {
            // Any earlier dialog is closed first, because the new dialog overwrites the
            // calibrationDialog reference below and the old one could no longer be dismissed
            // through it.
            fragment.calibrationDialog?.dismiss()

            val builder =
                MaterialAlertDialogBuilder(fragment.requireContext(), R.style.halo_dialog_style)
            val inflater = fragment.layoutInflater
            // The view is inflated without a parent, and the dialog becomes its container through
            // setView.
            val view: View = inflater.inflate(R.layout.layout_fensario_calibrate, null)

            // The dialog is not cancelable, so back presses and outside taps leave it open until
            // code dismisses it.
            builder.setView(view).setCancelable(false)

            // Each lookup is cast without a check, so a missing id or a different view type in the
            // layout throws here.
            val tvCalibrating = view.findViewById<View>(R.id.tvCalibrating) as TextView
            val tvConfirm = view.findViewById<View>(R.id.tvCalibrateConfirm) as TextView
            val tvConfirmMsg = view.findViewById<View>(R.id.tvCalibrateConfirmMsg) as TextView
            val progressMeter =
                view.findViewById<View>(R.id.cpiCalibrate) as CircularProgressIndicator
            val btnConfirm = view.findViewById<View>(R.id.btnCalibrateConfirm) as Button
            val btnCancel = view.findViewById<View>(R.id.btnCalibrateCancel) as Button
            val btnNoStow = view.findViewById<View>(R.id.btnCalibrateNoStow) as Button
            val btnNoSupport = view.findViewById<View>(R.id.btnCalibrateNoSupport) as Button

            tvCalibrating.visibility = View.INVISIBLE
            progressMeter.visibility = View.INVISIBLE
            btnCancel.visibility = View.INVISIBLE

            btnConfirm.visibility = View.INVISIBLE

            tvConfirm.visibility = View.VISIBLE
            tvConfirmMsg.visibility = View.VISIBLE
            btnConfirm.visibility = View.VISIBLE
            btnNoStow.visibility = View.VISIBLE
            btnNoSupport.visibility = View.VISIBLE

            // The listener receives every view it must hide or reveal, in this constructor order.
            btnConfirm.setOnClickListener(
                CalibrateStartClickListener(
                    tvCalibrating,
                    fragment,
                    progressMeter,
                    btnCancel,
                    tvConfirm,
                    tvConfirmMsg,
                    btnConfirm,
                    btnNoStow,
                    btnNoSupport,
                )
            )

            btnNoStow.setOnClickListener(ActionClickListener(fragment, 2))

            btnNoSupport.setOnClickListener(MultiActionClickListener(fragment, 3))

            btnCancel.setOnClickListener(PolicyClickListener(fragment, 2))

            // The dialog is shown and stored here.
            fragment.calibrationDialog = builder.show()
        }
    }
}
