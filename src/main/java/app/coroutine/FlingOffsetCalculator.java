/*
 * Computes a packed long offset from layout info and a layout mode.
 */
package app.coroutine;

import androidx.compose.ui.layout.LayoutInfo;
import layout.LayoutMode;

public interface FlingOffsetCalculator {
    long computeOffset(LayoutInfo info, LayoutMode mode);
}
