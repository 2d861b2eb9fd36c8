/*
 * Passes each animation frame's value to the behavior's G background as its progress. The animator
 * must produce Float values or the cast throws, and frames are ignored while G is null.
 */
package ui.sheet;

import android.animation.ValueAnimator;

import background.AnimatedBackground;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior<?> behavior;

    public SheetOffsetListener(BottomSheetBehavior<?> bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        AnimatedBackground background = this.behavior.G;
        if (background != null) {
            background.setProgress(floatValue);
        }
    }
}
