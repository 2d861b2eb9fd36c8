/*
 * Holds one static slot for a built vector icon; no code in this class assigns it.
 */
package app.ui.icons;

import vector.DividerBrush;

public final class IconHolderE {

    public static DividerBrush cachedIcon;
}
