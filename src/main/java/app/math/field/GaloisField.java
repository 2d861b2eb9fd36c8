/*
 * Does arithmetic on the integers modulo the prime 929, using a table of powers of 3 and a table
 * of their logarithms so that multiply and inverse are table lookups.
 */
package app.math.field;



public final class GaloisField {
    public static final GaloisField INSTANCE = new GaloisField();
    public final int logTable[] = new int[929];
    public final int expTable[] = new int[929];
    public final ModulusPoly zero;
    public final ModulusPoly one;

    public GaloisField() {
        super();

        int x = 1;
        for (int i = 0; i < 929; ++i) {
            expTable[i] = x;
            x = (x * 3) % 929;
        }
        // The loop stops at 928 because expTable[928] is 3^928 = 1, which would overwrite
        // logTable[1] = 0, set when i = 0.
        for (int i = 0; i < 928; ++i) {
            logTable[expTable[i]] = i;
        }

        // logTable[0] == 0 but this should never be used.
        zero = new ModulusPoly(this, new int[]{0});
        one = new ModulusPoly(this, new int[]{1});
    }


    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return this.expTable[928 - this.logTable[a]];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }

        // For example, multiply(3, 9) adds the logs 1 and 2 to get 3, and expTable[3] = 27.
        int logSum = this.logTable[a] + this.logTable[b];
        return this.expTable[logSum % 928];
    }
}
