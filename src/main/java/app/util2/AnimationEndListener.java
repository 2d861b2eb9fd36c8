/*
 * Adapts a Kotlin no-argument callback to Animation.AnimationListener, running it when the
 * animation ends and ignoring start and repeat events.
 */
package app.util2;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final Function0<Unit> callback;

    public AnimationEndListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Each end notification runs the callback once; start and repeat events never reach it.
        callback.invoke();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // intentionally empty
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // intentionally empty
    }
}
