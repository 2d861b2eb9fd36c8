/*
 * Mutable holder for a nullable Float, null until it is assigned.
 */
package app.selection;

public final class SelectionHandleValue {
    public Float value;
}
