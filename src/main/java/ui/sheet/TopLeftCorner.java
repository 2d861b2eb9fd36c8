/*
 * Returns the window's top-left rounded corner; getRoundedCorner needs API level 31.
 */
package ui.sheet;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class TopLeftCorner {
    public static RoundedCorner getCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }
}
