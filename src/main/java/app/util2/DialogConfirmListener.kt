/*
 * On click, resets the input's border colour, calls onNext with null and dismisses the dialog held
 * in the Ref. The dialog can be assigned after this listener is built; a null element skips
 * dismissal.
 */
package app.util2

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog

class DialogConfirmListener(
    private val inputView: RoundedInputView,
    private val onNext: (value: String?) -> Unit,
    private val dialog: Ref.ObjectRef<AlertDialog?>
): View.OnClickListener {
    override fun onClick(v: View?) {
        with (inputView) {
            borderColor = R.color.input_outlined_color
            // Null is passed whatever the input holds.
            onNext(null)
            dialog.element?.dismiss()
        }
    }
}
