package math;

/** Small float helpers for the fling spline. */
public final class MathHelpers {
    private MathHelpers() {
    }

    /**
     * Blends a toward b: (a - b) * weight + offset. With a = 1, b = e^(1 - x) and the weights
     * 1 - 1/e and 1/e it is the tail of the viscous-fluid curve, which reaches 1 at x = 1.
     */
    public static float blend(float a, float b, float weight, float offset) {
        return (a - b) * weight + offset;
    }
}
