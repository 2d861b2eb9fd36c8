/*
 * Cancels the dialog on click only when its H flag is set, it is showing and the theme's
 * windowCloseOnTouchOutside attribute is true, which defaults to true when the theme lacks it. The
 * value is kept in dialog.I, and J records that it has been read.
 */
package ui.sheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissOnClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissOnClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        if (dialog.H && dialog.isShowing()) {
            // Read the theme's close-on-touch-outside flag once and cache it.
            if (!dialog.J) {
                TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                dialog.I = obtainStyledAttributes.getBoolean(0, true);
                obtainStyledAttributes.recycle();
                dialog.J = true;
            }
            if (dialog.I) {
                dialog.cancel();
            }
        }
    }
}
