/*
 * Turns a constant-acceleration motion into points appended to a caller's list. buildCurve derives
 * the acceleration and duration, then steps through time, using evaluateCurve for the position y0
 * + v0·t + a·t²/2.
 */
package app.chart.wave;

import java.util.List;

import v10.l_2;
import kotlin.collections.CollectionsKt;

public final class WaveCurve {

    public static final class Snap {
        /**
         * Snaps results within 0.001 of zero to exactly 0.0; for example 0.0004 becomes 0.0, while
         * -0.002 is kept.
         */
        public static final double snapToZero(double v) {
            return Math.abs(v) < 0.001d ? 0.0d : v;
        }
    }

    public static double evaluateCurve(double p, double yVel0, double xVel0, double acceleration) {
        return Snap.snapToZero(yVel0 + (xVel0 * p) +
                (((double)acceleration * 0.5d) * Math.pow(p, 2.0d))
        );
    }
    public final CaptureController sampler = new CaptureController();

    /** Appends sampled points of a constant-acceleration segment to {@code builder}, continuing from its last point. */
    public static List buildCurve(double xVel0, double yVel0, double yVel1, double frequency, List builder) {
        // The acceleration below divides by this value, so zero returns the list untouched.
        if (frequency == 0.0d) return builder;

        SpringSpec lastPoint = (SpringSpec) CollectionsKt.lastOrNull(builder);
        // New points continue from the last point's position and time, or from 0.0 when the list
        // is empty.
        double yVel0Initial = lastPoint != null ? lastPoint.position : 0.0d;

        SpringSpec lastTimePoint = (SpringSpec) CollectionsKt.lastOrNull(builder);
        double startTime = lastTimePoint == null ? 0.0d : (double) lastTimePoint.time;

        if (yVel0Initial > 0.0d) {
            l_2.w(builder);
        }

        // a = (v1² − v0²)/(2·s) and duration = (v1 − v0)/a; for example yVel0 0, yVel1 10 and
        // frequency 50 give a = 1 and a duration of 10.
        double accelerationFinal = (Math.pow(yVel1, 2.0d) - Math.pow(yVel0, 2.0d)) / (frequency * 2);
        double accelerationAbs = (yVel1 - yVel0) / accelerationFinal;

        double sign = (Math.ceil(accelerationAbs) * xVel0);

        // Continuing the example with xVel0 2: count = ceil(10)·2 = 20 and step = 0.5, so the loop
        // adds 21 points at offsets 0, 0.5 … 10, both ends included; a negative count adds none.
        double incrementSize = accelerationAbs / sign;

        int xVelFinal = (int) sign;
        int iCurx = 0;
        if (xVelFinal >= 0) {
            do {
                int iCura = iCurx + 1;
                double iCuraAdjusted = iCurx * incrementSize;
                builder.add(new SpringSpec(startTime + iCuraAdjusted, accelerationFinal, accelerationFinal * iCuraAdjusted + yVel0, evaluateCurve(iCuraAdjusted, yVel0Initial, yVel0, accelerationFinal)));
                iCurx = iCura;
            } while (iCurx - 1 < xVelFinal);
        }
        return builder;
    }

}
