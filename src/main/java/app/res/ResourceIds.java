/*
 * Holds one shared static array of ten int IDs named attrIds.
 */
package app.res;

public final class ResourceIds {
    public static final int[] attrIds = {2130969027, 2130969028, 2130969029, 2130969095, 2130969096, 2130969097, 2130970152,
            2130970210, 2130970211, 2130970212};
}
