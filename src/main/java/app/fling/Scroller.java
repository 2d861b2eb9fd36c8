/*
 * Computes fling and scroll motion in pixels from display density and the platform scroll
 * friction, and leaves the results in public fields. A static block builds two 101-entry lookup
 * tables by bisecting two cubic curves. The nested SplineInterpolator is the easing curve used
 * when the constructor gets no interpolator. fling derives duration, travel distance and clamped
 * end points from a start velocity, and with flywheel on it first adds the speed of a
 * still-running motion heading the same way; startScroll sets up a plain offset over a given
 * duration.
 */
package app.fling;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import math.MathHelpers;

public final class Scroller {

    /**
     * ln(0.78)/ln(0.9) ≈ 2.358; fling raises to 1/(D−1) ≈ 0.736 for duration and D/(D−1) ≈ 1.736
     * for distance.
     */
    public static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    /**
     * SPLINE_POSITION[i] is the second curve's value where the first curve reaches i/100, and
     * SPLINE_TIME is the reverse mapping; both end at exactly 1.
     */
    public static final float[] SPLINE_POSITION;
    public static final float[] SPLINE_TIME;

    public final Interpolator interpolator;
    public final float deceleration;
    public final float friction;
    public final float physicalCoeff;
    public final boolean flywheel;

    /**
     * True from the constructor; fling and startScroll clear it, and fling merges velocities only
     * while it is false.
     */
    public boolean finished;
    /**
     * 1 after fling, 0 after startScroll; fling uses it to pick how to estimate the running speed.
     */
    public int mode;
    public int startX;
    public int startY;
    public int currentX;
    public int currentY;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    /**
     * fling clamps end points into the bounds; startScroll stores raw offsets.
     */
    public int finalX;
    public int finalY;
    public int duration;
    public int distance;
    public long startTime;
    public float velocity;
    /**
     * Set by startScroll as 1/duration; a zero duration gives Infinity because the division is in
     * float.
     */
    public float durationReciprocal;
    public float lastX;
    public float lastY;
    /**
     * fling reads this as the running speed when the current motion is a fling.
     */
    public float currVelocity;

    static {
        // Control points of the spline used for position and time lookups.
        float P1 = 0.175f;
        float P2 = 0.35000002f;
        int NUM_SAMPLES = 100;

        // One extra slot so index 100 holds the fixed endpoint.
        SPLINE_POSITION = new float[NUM_SAMPLES + 1];
        SPLINE_TIME = new float[NUM_SAMPLES + 1];

        // Lower bounds are not reset per sample: alpha only grows and both curves rise, so the
        // previous root is a valid lower bound and shortens the next search.
        float x_min = 0.0f;
        float y_min = 0.0f;

        for (int i = 0; i < NUM_SAMPLES; i++) {
            float alpha = (float) i / NUM_SAMPLES;

            // The upper bound resets each sample; bisection stops once the curve is within 1e-5 of
            // alpha.
            float x_max = 1.0f;
            float x, tx, coef;
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                // Cubic curve from 0 to 1 with inner control values P1 and P2 at parameter x.
                tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) break;
                if (tx > alpha) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            }
            // Evaluates the second curve, inner controls 0.5 and 1, at that same parameter.
            SPLINE_POSITION[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

            float y_max = 1.0f;
            float y, dy;
            while (true) {
                y = y_min + (y_max - y_min) / 2.0f;
                coef = 3.0f * y * (1.0f - y);
                dy = coef * ((1.0f - y) * 0.5f + y) + y * y * y;
                if (Math.abs(dy - alpha) < 1E-5) break;
                if (dy > alpha) {
                    y_max = y;
                } else {
                    y_min = y;
                }
            }
            SPLINE_TIME[i] = coef * ((1.0f - y) * P1 + y * P2) + y * y * y;
        }

        // The loop stops before i = 100, so the endpoint is set to exactly 1 instead of being
        // searched.
        SPLINE_POSITION[NUM_SAMPLES] = 1.0f;
        SPLINE_TIME[NUM_SAMPLES] = 1.0f;
    }

    public static final class SplineInterpolator implements Interpolator {
        public static final float scale;
        public static final float offset;

        /**
         * Scales input by 8; below 1 returns s − (1 − e^−s), so x = 0.1 gives 0.8 − 0.551 ≈ 0.249
         * and x = 0 gives 0; from s = 1 on it passes e^(1−s) to MathHelpers.blend.
         */
        public static float splineValue(float x) {
            float scaled = x * 8.0f;
            if (scaled < 1f) {
                return scaled - (1f - (float) Math.exp(-scaled));
            }
            return MathHelpers.blend(1.0f, (float) Math.exp(1.0f - scaled), 0.63212055f, 0.36787945f);
        }

        @Override
        public float getInterpolation(float x) {
            float v = scale * splineValue(x);
            // Only positive values get the offset, so input 0 maps to exactly 0.
            if (v > 0) {
                return v + offset;
            }
            return v;
        }

        static {
            // scale makes scale·splineValue(1) equal 1; offset keeps only the float rounding
            // residue, so input 1 lands on 1.
            scale = 1f / splineValue(1);
            offset = 1.0f - scale * splineValue(1f);
        }
    }

    public Scroller(Context context, DecelerateInterpolator interpolator, boolean variablePhysics) {
        this.finished = true;
        if (interpolator == null) {
            this.interpolator = new SplineInterpolator();
        } else {
            this.interpolator = interpolator;
        }
        // density × 160 gives dots per inch, so the constants below come out in pixels.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        this.deceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
        this.flywheel = variablePhysics;
        // fling scales by physicalCoeff × friction; density 1 and friction 0.015 give about 778.
        this.physicalCoeff = ppi * 386.0878f * 0.84f;
        this.friction = ViewConfiguration.getScrollFriction();
    }

    public final void fling(int startX, int startY, int velocityX, int velocityY, int maxX, int maxY) {
        // A fling in the same direction as the running one adds to its velocity.
        if (this.flywheel && !this.finished) {
            // Running speed: currVelocity for a fling, otherwise the stored speed minus half the
            // deceleration times the elapsed seconds.
            float oldVel = this.mode == 1 ? this.currVelocity : this.velocity - this.deceleration * (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime) / 2000.0f;
            // Direction comes from the running motion's end points; a zero-length motion gives
            // 0/0, so both components are NaN.
            float dx = this.finalX - this.startX;
            float dy = this.finalY - this.startY;
            float hyp = (float) Math.hypot((double) dx, (double) dy);
            float ndx = dx / hyp;
            float ndy = dy / hyp;
            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            // Each nested ternary is 0 only when the two signs match, so velocities merge only if
            // both axes agree; NaN compares unequal and blocks the merge.
            if (((Math.signum(velocityX) > Math.signum(oldVelocityX) ? 1 : (Math.signum(velocityX) == Math.signum(oldVelocityX) ? 0 : -1)) == 0) && ((Math.signum((float) velocityY) > Math.signum(oldVelocityY) ? 1 : (Math.signum((float) velocityY) == Math.signum(oldVelocityY) ? 0 : -1)) == 0)) {
                velocityX = (int) (((float) velocityX) + oldVelocityX);
                velocityY = (int) (((float) velocityY) + oldVelocityY);
            }
        }
        this.mode = 1;
        this.finished = false;
        float pow = (float) Math.hypot((double) velocityX, (double) velocityY);
        this.velocity = pow;
        // 1000·(0.35·speed/scale)^(1/(D−1)) ms: with scale 778 and speed 1000, 0.45^0.736 ≈ 0.555,
        // so 555 ms; speed 0 takes log 0 and gives 0 ms.
        this.duration = (int) ((1000.0d * Math.exp(Math.log(0.35f * Math.abs(pow) / (this.friction * this.physicalCoeff)) / (((double) DECELERATION_RATE) - 1.0d))));
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // At speed 0 both become 1, which does no harm because the distance is then 0.
        float coeffX = pow == 0.0f ? 1.0f : velocityX / pow;
        float coeffY = pow != 0.0f ? velocityY / pow : 1.0f;
        // scale·(0.35·speed/scale)^(D/(D−1)); the same example gives 778·0.4497^1.736 ≈ 194 px.
        double totalDistance = ((double) (this.physicalCoeff * this.friction)) * Math.exp((((double) DECELERATION_RATE) / (((double) DECELERATION_RATE) - 1.0d)) * Math.log(0.35f * Math.abs(this.velocity) / (this.physicalCoeff * this.friction)));
        this.distance = (int) (Math.signum(this.velocity) * totalDistance);
        this.minX = 0;
        this.maxX = maxX;
        this.minY = 0;
        this.maxY = maxY;
        // max runs last, so a negative maxX yields 0.
        this.finalX = Math.max(Math.min(startX + ((int) Math.round(coeffX * totalDistance)), this.maxX), this.minX);
        this.finalY = Math.max(Math.min(startY + ((int) Math.round(coeffY * totalDistance)), this.maxY), this.minY);
    }

    /**
     * Mode-0 move from origin 0,0 to dx,dy; lastX and lastY also start at the target.
     */
    public final void startScroll(int dx, int dy, int duration) {
        this.mode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = 0;
        this.startY = 0;
        this.finalX = dx;
        this.finalY = dy;
        this.lastX = dx;
        this.lastY = dy;
        this.durationReciprocal = 1.0f / this.duration;
    }
}
