package util;

/** One step of a data-class hash code: adds the flag's hash to the running result, then multiplies. */
public final class BooleanHashHelper {
    private BooleanHashHelper() {
    }

    public static int combine(boolean value, int result, int multiplier) {
        return (result + Boolean.hashCode(value)) * multiplier;
    }
}
