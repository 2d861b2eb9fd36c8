/*
 * Fixed integer arrays, named group A to G, each in ascending order. Several groups share values:
 * B and G hold the same three numbers, and F equals E without E's fifth entry. The final modifier
 * fixes only each array reference, so writing an element changes it for every reader.
 */
package app.di3;

public final class StyleableIds {
    public static final int[] ATTRS_GROUP_A = {
            2130968866,
            2130969050,
            2130970063
    };

    public static final int[] ATTRS_GROUP_B = {
            2130969072,
            2130969228,
            2130970170
    };

    public static final int[] ATTRS_GROUP_C = {
            2130968928,
            2130970064,
            2130970169,
            2130970170,
            2130970172
    };

    public static final int[] ATTRS_GROUP_D = {
            2130970063,
            2130970154
    };

    /**
     * Differs from ATTRS_GROUP_F only by 2130968759 in fifth place, so from that index on, the
     * same value sits one position later in E than in F.
     */
    public static final int[] ATTRS_GROUP_E = {
            16843033,
            16843094,
            16843296,
            16843364,
            2130968759,
            2130968961,
            2130969072,
            2130969228,
            2130970170
    };

    public static final int[] ATTRS_GROUP_F = {
            16843033,
            16843094,
            16843296,
            16843364,
            2130968961,
            2130969072,
            2130969228,
            2130970170
    };

    /**
     * Holds the same values, in the same order, as ATTRS_GROUP_B, but is a separate array object.
     */
    public static final int[] ATTRS_GROUP_G = {
            2130969072,
            2130969228,
            2130970170
    };
}
