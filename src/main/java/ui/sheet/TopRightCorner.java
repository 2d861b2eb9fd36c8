/*
 * Returns the window's top-right rounded corner; getRoundedCorner needs API level 31.
 */
package ui.sheet;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class TopRightCorner {
    public static RoundedCorner getCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
