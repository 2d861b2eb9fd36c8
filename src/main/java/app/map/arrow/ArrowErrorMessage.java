/*
 * Holds the fixed message for an arrow built with fewer than two points.
 */
package app.map.arrow;

public final class ArrowErrorMessage {
    public final String message = "An arrow must have at least 2 points.";
}
