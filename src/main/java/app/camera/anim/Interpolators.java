/*
 * Two shared cubic-Bézier curves: LINEAR runs at constant speed, and STANDARD starts and ends
 * slowly.
 */
package app.camera.anim;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public final class Interpolators {
    public static final Interpolator LINEAR = PathInterpolatorCompat.create(0f, 0f, 1f, 1f);
    public static final Interpolator STANDARD = PathInterpolatorCompat.create(0.4f, 0f, 0.4f, 1f);
}
