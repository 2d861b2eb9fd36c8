/*
 * Insets-animation callback that moves a view back to its resting position. On each progress step
 * it sets translationY using Interpolation.lerp between startTranslation and 0 at the matching
 * animation's fraction. startTranslation must be set by other code before the animation runs.
 */
package ui.sheet;

import android.view.View;

import anim.Interpolation;

import java.util.Iterator;
import java.util.List;

import viewsupport.InsetsAnimation;
import viewsupport.WindowInsetsWrapper;

public final class InsetsHolder extends InsetsAnimation.Callback {
    public int startOffset;
    public int startTranslation;
    public final int[] location = new int[2];
    public final View view;

    public InsetsHolder(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsWrapper onProgress(WindowInsetsWrapper insets, List<InsetsAnimation> list) {
        Iterator<InsetsAnimation> it = list.iterator();
        while (true) {
            // If no animation matches, the view stays where it is; the insets are returned
            // unchanged either way.
            if (!it.hasNext()) {
                break;
            }
            InsetsAnimation next = it.next();
            // Move the view along with the first animation whose type mask has bit 8 set.
            if ((next.impl.typeMask() & 8) != 0) {
                this.view.setTranslationY(Interpolation.lerp(next.impl.fraction(), this.startTranslation, 0));
                break;
            }
        }
        return insets;
    }
}
