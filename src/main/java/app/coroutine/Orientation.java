/*
 * The two axes along which scrolling can run.
 */
package app.coroutine;

public enum Orientation {
    Vertical,
    Horizontal
}
