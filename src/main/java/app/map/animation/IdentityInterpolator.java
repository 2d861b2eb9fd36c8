/*
 * Linear timing: the animation fraction comes back unchanged, so progress tracks elapsed time
 * exactly.
 */
package app.map.animation;

import android.animation.TimeInterpolator;

public final class IdentityInterpolator implements TimeInterpolator {
    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        return input;
    }
}
