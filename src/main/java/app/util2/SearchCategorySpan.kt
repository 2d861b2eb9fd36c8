package app.util2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

/**
 * [ClickableSpan] that invokes [callback] with `"SEARCH_CATEGORY"` on click
 * and then dismisses the dialog held in [dialogRef].
 * The span text is coloured with [color] and rendered without underline.
 *
 * @param callback Callback invoked with the category key.
 * @param dialogRef Ref holding the dialog to dismiss after the click, typed as
 *   [Ref.ObjectRef] so the span can reference the dialog before it is assigned.
 * @param color Resolved colour integer for the clickable span text.
 */
class SearchCategorySpan(
    private val callback: (String) -> Unit,
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val color: Int
) : ClickableSpan() {
    public override fun onClick(widget: View) {
        callback("SEARCH_CATEGORY")
        val dialog = this.dialogRef.element
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    public override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setColor(this.color)
        ds.setUnderlineText(false)
    }
}
