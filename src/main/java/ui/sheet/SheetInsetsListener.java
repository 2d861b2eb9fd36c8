/*
 * Applies window insets to a bottom sheet view and its behavior. onApplyInsets takes the insets of
 * type masks 7 and 32 and stores the top system inset in behavior.U. Depending on the behavior's
 * M, N and O flags, it rebuilds bottom, left and right padding from the initial relative padding.
 * Depending on Q, R and S, it sets the left, right and top margins to the system insets.
 * setLayoutParams runs only if some margin actually changed. With updateGestureInset, the bottom
 * gesture inset goes to behavior.K, and P() runs when M or updateGestureInset is set.
 */
package ui.sheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import geometry.EdgeInsets;

import viewutil.ViewInsetsUtils;

import viewsupport.WindowInsetsWrapper;

public final class SheetInsetsListener implements ViewInsetsUtils.OnInsetsListener {
    public final BottomSheetBehavior<?> behavior;
    public final boolean updateGestureInset;

    public SheetInsetsListener(BottomSheetBehavior<?> bottomSheetBehavior, boolean updateGestureInset) {
        this.behavior = bottomSheetBehavior;
        this.updateGestureInset = updateGestureInset;
    }

    @Override
    public final WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets, ViewInsetsUtils.RelativePadding initialPadding) {
        int marginChanged;
        boolean topMarginChanged;
        EdgeInsets systemInsets = insets.impl.getInsets(7);
        EdgeInsets gestureInsets = insets.impl.getInsets(32);
        BottomSheetBehavior<?> bottomSheetBehavior = this.behavior;
        bottomSheetBehavior.U = systemInsets.top;
        boolean isRtl = ViewInsetsUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.M) {
            bottomSheetBehavior.T = insets.bottomInset();
            // Padding is recomputed from the initial value on every dispatch, so it never
            // accumulates: an initial 16 with a bottom inset of 48 gives 64 every time.
            paddingBottom = initialPadding.bottom + bottomSheetBehavior.T;
        }
        if (bottomSheetBehavior.N) {
            // Start and end are mapped to sides by layout direction. In RTL with start 16, end 8
            // and a left inset of 24, left padding is 8 + 24 = 32.
            paddingLeft = (isRtl ? initialPadding.end : initialPadding.start) + systemInsets.left;
        }
        if (bottomSheetBehavior.O) {
            paddingRight = (isRtl ? initialPadding.start : initialPadding.end) + systemInsets.right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (!bottomSheetBehavior.Q || marginLayoutParams.leftMargin == systemInsets.left) {
            marginChanged = 0;
        } else {
            marginLayoutParams.leftMargin = systemInsets.left;
            marginChanged = 1;
        }
        if (bottomSheetBehavior.R && marginLayoutParams.rightMargin != systemInsets.right) {
            marginLayoutParams.rightMargin = systemInsets.right;
            marginChanged = 1;
        }
        if (!bottomSheetBehavior.S || marginLayoutParams.topMargin == systemInsets.top) {
            topMarginChanged = false;
        } else {
            marginLayoutParams.topMargin = systemInsets.top;
            topMarginChanged = true;
        }
        // A single setLayoutParams call covers any combination of changed margins.
        if (topMarginChanged) {
            view.setLayoutParams(marginLayoutParams);
        } else if (marginChanged != 0) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as is, and sides whose flag is off keep their current padding.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.updateGestureInset) {
            bottomSheetBehavior.K = gestureInsets.bottom;
        }
        if (bottomSheetBehavior.M || this.updateGestureInset) {
            bottomSheetBehavior.P();
        }
        return insets;
    }
}
