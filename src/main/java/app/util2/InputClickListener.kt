/*
 * On click, accepts only a non-empty input value: resets the border colour, passes the text to
 * onNext, then dismisses the dialog held in the shared Ref.
 */
package app.util2

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog

class InputClickListener(
    private val inputView: RoundedInputView,
    private val onNext: (value: String) -> Unit,
    private val dialog: Ref.ObjectRef<AlertDialog?>
): View.OnClickListener {
    override fun onClick(v: View?) {
        with (inputView) {
            // Empty input leaves the dialog open and skips onNext.
            if (inputValue.isNotEmpty()) {
                borderColor = R.color.input_outlined_color
                onNext(inputValue)
                // Dismissal comes after onNext, so the callback runs while the dialog is still
                // showing.
                dialog.element?.dismiss()
            }
        }
    }
}
