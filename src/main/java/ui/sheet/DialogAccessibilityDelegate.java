/*
 * Accessibility delegate for a bottom sheet dialog that offers dismissal only while the dialog's H
 * flag is set. Node info gets the dismiss action and the dismissable state to match, and
 * performing that action cancels the dialog. Other actions, and dismiss while H is clear, fall
 * through to the superclass.
 */
package ui.sheet;

import android.os.Bundle;
import android.view.View;

import accessibility.NodeInfoWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import viewsupport.AccessibilityDelegateWrapper;

public final class DialogAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public final BottomSheetDialog dialog;

    public DialogAccessibilityDelegate(BottomSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onInitializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        // The wrapped delegate fills the node first, so the dismiss settings below are applied on
        // top of its result.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        if (this.dialog.H) {
            // 1048576 is the dismiss action.
            nodeInfo.addAction(1048576);
            nodeInfo.info.setDismissable(true);
            return;
        }
        nodeInfo.info.setDismissable(false);
    }

    @Override
    public final boolean performAction(View view, int action, Bundle bundle) {
        if (action == 1048576) {
            BottomSheetDialog dialog = this.dialog;
            if (dialog.H) {
                dialog.cancel();
                return true;
            }
        }
        return super.performAction(view, action, bundle);
    }
}
