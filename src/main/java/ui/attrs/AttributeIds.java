package ui.attrs;

/**
 * Ids stay in ascending order, which styled attribute lookup requires.
 */
public final class AttributeIds {
    // Attribute resource ids of a styleable.
    public static final int[] styleableAttrs = {2130968756, 2130968762, 2130968907, 2130969864, 2130970063};
}
