package app.math.field;

/**
 * A polynomial over a GaloisField, its coefficients listed from the highest degree down.
 */
public final class ModulusPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public ModulusPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        this.coefficients = coefficients;
    }
}
