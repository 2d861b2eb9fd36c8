/*
 * Moves one selection handle, either the start or the end handle, through a drag. Drag start
 * records the handle's offset as the origin and resets the delta. Each drag step adds its delta,
 * maps the new position to a text offset and adjusts the selection with the word adjuster, keeping
 * the other end. Stop and cancel clear the active handle and the drag anchor. Stop also suppresses
 * the layout state and shows the toolbar if it is hidden.
 */
package app.selection

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.TextToolbarStatus
import app.ui.widgets.ItemStateHolder
import app.ui.widgets.SelectionHandle

class SelectionDragHandler(
    private val state: PanelOwner,
    private val isStart: Boolean
) : ItemStateHolder {

    override fun onStart() {
        state.setActiveHandle(
            if (isStart) SelectionHandle.SelectionStart else SelectionHandle.SelectionEnd,
        )
        val currentHandlePosition = SelectionHandleDefaults.toHandleOffset(state.handlePosition(isStart))
        state.handleOffset.value = currentHandlePosition
    }

    override fun onDown() {
    }

    override fun onDragStart(delta: Offset) {
        // The origin is captured once per drag, and onDrag adds the accumulated delta to it, so a
        // handle at (100, 40) dragged by (5, 0) and then (3, 2) ends at (108, 42).
        state.dragOrigin = SelectionHandleDefaults.toHandleOffset(state.handlePosition(isStart))
        state.handleOffset.value = state.dragOrigin
        state.dragDelta = Offset.Zero
        state.setActiveHandle(
            if (isStart) SelectionHandle.SelectionStart else SelectionHandle.SelectionEnd,
        )
        state.getLayoutState()?.setSuppressed(false)
    }

    override fun onCancel() {
        state.setActiveHandle(null)
        state.setDragAnchor(null)
    }

    override fun onDrag(delta: Offset) {
        state.dragDelta = state.dragDelta + delta

        val layoutResultProxy = state.getLayoutState()?.layoutResult
        val layoutResult = layoutResultProxy?.layout
        // Without a layout result the delta still accumulates, but neither the handle offset nor
        // the selection changes.
        if (layoutResult != null) {
            val dragPosition = state.dragOrigin + state.dragDelta
            state.handleOffset.value = dragPosition
            val position = state.handleOffset.value!!

            var initStart: Int
            var initEnd: Int

            val textDelegate = state.textDelegate
            val selection = state.getLayout().selection
            if (isStart) {
                initStart = layoutResult.getOffsetForPosition(position)
                // The fixed end comes from the stored selection in original offsets, so it is
                // converted to the transformed offsets the layout works in.
                initEnd = textDelegate.originalToTransformed(selection.end)
            } else {
                initStart = textDelegate.originalToTransformed(selection.start)
                initEnd = layoutResult.getOffsetForPosition(position)
            }

            state.adjustSelection(
                currentLayout = state.getLayout(),
                initStart = initStart,
                initEnd = initEnd,
                isStartHandle = isStart,
                adjustment = SelectionAdjustment.wordAdjuster
            )
        }
        state.getLayoutState()?.setSuppressed(false)
    }

    override fun onStop() {
        state.setActiveHandle(null)
        state.setDragAnchor(null)
        state.getLayoutState()?.setSuppressed(true)
        if (state.toolbar?.status == TextToolbarStatus.Hidden) {
            state.showToolbar()
        }
    }
}
