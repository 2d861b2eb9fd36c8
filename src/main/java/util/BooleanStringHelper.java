package util;

/** Ends a data-class toString: appends the last flag and the closing character. */
public final class BooleanStringHelper {
    private BooleanStringHelper() {
    }

    public static String build(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
