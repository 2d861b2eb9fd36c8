package app.util2

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView
import kotlin.jvm.internal.Ref

/**
 * A listener for dialog confirmation button clicks.
 *
 * @param inputView The input view associated with this dialog.
 * @param onNext A callback function to be executed upon confirmation.
 * @param dialog An instance of ObjectRef containing the dialog to be dismissed.
 */
class DialogConfirmClickListener(
    private val inputView: RoundedInputView,
    private val onNext: (String?) -> Unit,
    private val dialog: Ref.ObjectRef<AlertDialog?>
) : View.OnClickListener {

    /**
     * Handles the click event by resetting the border color of the input view, executing the onNext callback with
     * null data, and dismissing the dialog.
     */
    override fun onClick(v: View?) {
        // The border is reset before onNext runs.
        inputView.borderColor = R.color.input_outlined_color
        // Always passes null, never the input text.
        onNext.invoke(null)
        // ObjectRef lets the dialog be assigned after this listener is built; if it is still null,
        // nothing is dismissed.
        dialog.element?.dismiss()
    }
}
