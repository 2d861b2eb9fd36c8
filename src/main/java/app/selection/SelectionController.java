/*
 * Contract for a selection owner: query its state, range and layouts, then update, clear, collapse
 * or announce the selection.
 */
package app.selection;

import java.util.Map;

public interface SelectionController {
    boolean isActive();
    long getSelectedRange();
    CameraCallback getTextLayoutInfo();
    Map<Long, LayoutInfo> getLayoutsById();
    void updateSelection();
    void clearSelection();
    void collapseSelection();
    void notifySelectionChanged();
}
