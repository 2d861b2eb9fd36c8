/*
 * Holds a shimmer's offset and tilt. Each updateShader call recomputes a gradient transform and,
 * when the active brush's size has changed, the distance the shimmer is translated. updateShader
 * prefers brushOverride over baseBrush and stores its choice in activeBrush, while lastSize
 * remembers the size last used.
 */
package app.ui.shimmer;

import l2.f_2;
import l2.g_2;
import l2.h_2;
import l2.k_2;
import l2.l_2;

public final class ShimmerEffect {
    public final float offset;
    public final float rotationRadians;
    public long lastSize;
    public long gradientTransform;
    public h_2 baseBrush;
    public h_2 activeBrush;
    public h_2 brushOverride;
    public float translation;

    public ShimmerEffect(float offset, float rotation) {
        this.offset = offset;

        // Only negative values throw; zero is accepted.
        if (rotation < 0.0F) {
            throw new IllegalArgumentException("The shimmer's rotation must be a positive number");
        } else {
            // Folds any angle in degrees into 0..90 and converts it to radians: 30 stays 30, 120
            // becomes 60 and 200 becomes 20, so 120 gives about 1.047.
            this.rotationRadians = (-Math.abs(rotation % (float)180 - (float)90) + (float)90) / (float)180 * (float) Math.PI;

            int unusedSize = k_2.d;
            lastSize = k_2.b;
            int unusedOffset = f_2.e;
            gradientTransform = f_2.d;

            baseBrush = h_2.e;
            activeBrush = baseBrush;
        }
    }

    /** Recomputes the gradient transform and, when the size changed, the translation. */
    public final void updateShader() {
        if (baseBrush.e()) return;

        h_2 activeBrush2;

        h_2 brushOverride2 = this.brushOverride;
        if (brushOverride2 == null) {
            activeBrush2 = baseBrush;
        } else {
            activeBrush2 = brushOverride2;
        }

        activeBrush = activeBrush2;

        gradientTransform = f_2.g(
                f_2.j(g_2.a(baseBrush.a, baseBrush.b)), activeBrush.a()
        );

        long xSize = l_2.a(activeBrush.c(), activeBrush.b());
        // Skips the projection when the size is unchanged, so repeated calls reuse the stored
        // translation.
        if (!k_2.a(lastSize, xSize)) {
            lastSize = xSize;
            float halfWidth = k_2.d(xSize) / (float) 2;
            // lastSize now equals xSize, so both halves come from the new size.
            float halfHeight = k_2.b(lastSize) / (float) 2;
            float xVel = (float)Math.sqrt(
                    (float) Math.pow((double)halfWidth, (double) 2)
                            + (float) Math.pow((double)halfHeight, (double) 2));

            // Projects the half-diagonal onto the tilt: halves 3 and 4 give d = 5, and with angle
            // 0, 5·cos(acos(0.6)) = 3, so translation becomes 6 + offset.
            float xVel2 = (xVel * (float)Math.cos(
                    (float)Math.acos(halfWidth / xVel) - this.rotationRadians)) * (float) 2 + this.offset;

            this.translation = xVel2;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !ShimmerEffect.class.equals(other.getClass())) return false;

        ShimmerEffect that  = (ShimmerEffect)  other;

        // Compares the folded angle, so rotations 30 and 150 match when offsets are equal;
        // brushes, sizes and translation are ignored.
        if (this.offset != that .offset) return false;
        else if (this.rotationRadians != that .rotationRadians) return false;
        else return true;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(offset);
        result = result * 31;
        return result + Float.hashCode(rotationRadians);
    }
}
