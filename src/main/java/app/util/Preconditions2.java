package app.util;

/** State checks for the generated Hilt components: a false condition throws with the formatted message. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkState(boolean expression, String errorMessageTemplate, Object... args) {
        if (!expression) {
            throw new IllegalStateException(String.format(errorMessageTemplate, args));
        }
    }

    public static void check(boolean expression, String message) {
        checkState(expression, message);
    }
}
