/*
 * Holds an angle normalized into the range 0 inclusive to 360 exclusive. NaN and infinite inputs
 * become 0.
 */
package app.geometry;

public final class Bearing {

    public final float degrees;

    public Bearing(float degrees) {
        float normalized;
        if (!Float.isNaN(degrees) && !Float.isInfinite(degrees)) {
            // Wrap the angle into [0, 360) using double precision
            double value = degrees;
            // A negative input such as -30 becomes 360 - 30 = 330. An input of -360 first becomes
            // 360 - 0 = 360.
            if (value < 0.0) {
                value = 360.0 - (-value) % 360.0;
            } else if (value > 360.0) {
                value = value % 360.0;
            }
            // This final modulo turns the 360 left by a -360 input into 0. An input of 725 reaches
            // here as 5, and an input of exactly 360 becomes 0.
            normalized = (float) (value % 360);
        } else {
            normalized = 0f;
        }
        this.degrees = normalized;
    }
}
