/*
 * Mutable integer holder whose count starts at zero.
 */
package app.result;

public final class Counter {
    public int count = 0;
}
