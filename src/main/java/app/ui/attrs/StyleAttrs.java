/*
 * Holds one fixed array of four consecutive integers in ascending order.
 */
package app.ui.attrs;

public final class StyleAttrs {
    public static final int[] ATTR_IDS = {2130969954, 2130969955, 2130969956, 2130969957};
}
